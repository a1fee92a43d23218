/*
 * Converts between Date, epoch milliseconds and formatted strings, and builds relative labels such
 * as minutes or hours ago. Most methods build a new SimpleDateFormat per call and pin it to the
 * zone named by TIMEZONE through getDefTimeZone, so that mutable field and datePattern are shared
 * state read on every call. The ISO 8601 helpers use the zone from CommonUtils.getCurrentTimeZone
 * instead, while the two cached formatters and showBirthday use the device default zone.
 * totimeLabel parses an ISO string with iSO8601toLocals, then AgoDateFomat picks a label and falls
 * back to LocaltoString for older dates.
 */
package com.kotlin.common.utils

import android.text.TextUtils

import cn.teltenor.common.utils.CommonUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 时间格式化类
 *
 */
object DateUtils {

    val YMDHMS_FORMAT ="yyyy-MM-dd HH:mm:ss"

    /**
     * Default pattern for the format and parse overloads and the now property; reassigning it
     * changes the output of every caller that omits a pattern.
     */
    var datePattern = YMDHMS_FORMAT
    // 格式:年-月-日
    var FORMAT_SHORT = "yyyy-MM-dd"
    var FORMAT_LONG_NEW = "yyyy-MM-dd HH:mm"
    // 格式:年-月-日 小时:分钟:秒.毫秒
    var FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S"
    var FORMAT_SHORT_CN_MINI = "MM月dd日 HH:mm"
    // 格式:年月日
    var FORMAT_SHORT_CN = "yyyy年MM月dd日"
    // 格式:年月日 小时分钟秒
    var FORMAT_LONG_CN = "yyyy年MM月dd日  HH时mm分ss秒"
    // 格式:年月日 小时分钟秒毫秒
    var FORMAT_FULL_CN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒"
    var FORMAT_SPEFULL_CN = "yyyy年MM月dd日  HH:mm"

    // 格式:月日
    var FORMAT_MONTH_DAY = "MM-dd"
    var FORMAT_SHORT_SPE = "yyyyMMdd"
    var FORMAT_SHORT_SPE_ = "HH:mm"

    var TIMEZONE = "Asia/Shanghai"

    /**
     * Built once with no time zone set, so these use the device default zone rather than TIMEZONE.
     */
    private val DATE_FORMAT_TILL_DAY_CH = SimpleDateFormat(FORMAT_SHORT)
    private val DATE_FORMAT_TILL_DAY_CURRENT_YEAR = SimpleDateFormat(FORMAT_MONTH_DAY)

    val now: String
        get() = format(Date())


    /**
     * 按指定格式获取系统当前日期
     *
     * @return
     */
    fun getNow(format: String): String {
        return format(Date(), format)
    }


    fun getDefTimeZone(): TimeZone {
        return TimeZone.getTimeZone(TIMEZONE)
    }

    /**
     * 日期转字符串
     *
     * @param date
     * 日期类型
     * @param pattern
     * 日期格式（默认为：datePattern）
     * @return 返回日期字符串
     */
    @JvmOverloads
    fun format(date: Date?, pattern: String = datePattern): String {
        var returnValue = ""
        // A null date yields an empty string rather than an exception.
        if (date != null) {
            val df = SimpleDateFormat(pattern)
            df.timeZone = getDefTimeZone()
            returnValue = df.format(date)
        }
        return returnValue
    }


    /**
     * 时间戳转时间格式
     * */
    fun convertTimeToString(time: Long, format: String) : String {
        val format = SimpleDateFormat(format)
        format.timeZone = getDefTimeZone()
        // The Long is formatted as epoch milliseconds: 0 with yyyy-MM-dd in Asia/Shanghai gives
        // 1970-01-01.
        return format.format(time)
    }


    fun getBeforeDay(cl: Calendar): Calendar {
        // Mutates and returns the same Calendar; with the default lenient Calendar, day 0 rolls
        // back, so 1 March becomes the last day of February.
        cl[Calendar.DATE] = cl[Calendar.DATE] - 1
        return cl
    }

    fun getAfterDay(cl: Calendar): Calendar {
        cl[Calendar.DATE] = cl[Calendar.DATE] + 1
        return cl
    }

    /**
     * 获取当前日期是星期几
     *
     *
     */
    fun getWeek(c: Calendar): String {
        var Week = ""
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch matches.
        if (c[Calendar.DAY_OF_WEEK] == 1) {
            Week += "" + "周天"
        }
        if (c[Calendar.DAY_OF_WEEK] == 2) {
            Week += "周一"
        }
        if (c[Calendar.DAY_OF_WEEK] == 3) {
            Week += "周二"
        }
        if (c[Calendar.DAY_OF_WEEK] == 4) {
            Week += "周三"
        }
        if (c[Calendar.DAY_OF_WEEK] == 5) {
            Week += "周四"
        }
        if (c[Calendar.DAY_OF_WEEK] == 6) {
            Week += "周五"
        }
        if (c[Calendar.DAY_OF_WEEK] == 7) {
            Week += "周六"
        }
        return Week
    }

    /**
     * 将日期转为字符串
     */
    fun dateToString(date: Date, formatType: String): String {

        val sdf = SimpleDateFormat(formatType)
        sdf.timeZone = getDefTimeZone()
        return sdf.format(date)

    }

    @Throws(ParseException::class)
    fun longToString(currentTime: Long, formatType: String): String {
        val date = longToDate(currentTime, formatType)
        return dateToString(date, formatType)
    }

    @Throws(ParseException::class)
    fun stringToDate(strTime: String, formatType: String): Date {

        val sdf = SimpleDateFormat(formatType)
        sdf.timeZone = getDefTimeZone()
        return sdf.parse(strTime)
    }

    @Throws(ParseException::class)
    fun longToDate(currentTime: Long, formatType: String): Date {
        val date = Date(currentTime)
        // Formatting and re-parsing drops every field the pattern lacks: with yyyy-MM-dd the
        // result is midnight of that day in TIMEZONE.
        val strTime = dateToString(date, formatType)
        return stringToDate(strTime, formatType)
    }

    fun stringToLong(strTime: String, formatType: String): Long {
        var date: Date? = null
        try {
            date = stringToDate(strTime, formatType)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // A parse failure is printed and turns into 0, the same value as the epoch itself.
        return if (date == null) 0 else dateToLong(date)
    }

    fun dateToLong(date: Date): Long {
        return date.getTime()
    }

    /**
     * 获取当前时间
     */
    fun getCurTime(): Long {
        // Epoch milliseconds do not depend on the zone passed here.
        return Calendar.getInstance(getDefTimeZone()).timeInMillis
    }


    /**
     * 将日期格式显示为 yyyy-mm-dd
     * */
    fun showBirthday(str: String) : String{
        if (TextUtils.isEmpty(str)) return ""
        return SimpleDateFormat("yyyy-MM-dd").format(iSO8601toLocals(str))
    }


    /**
     * 转为相对时间标签
     * */
    fun totimeLabel(str: String): String {
        if (TextUtils.isEmpty(str))
            return ""
        return AgoDateFomat(iSO8601toLocals(str))
    }

    /**
     * 将yyyy-MM-dd 格式的日期转为 ISO8601 时间字符串
     */
    @Throws(ParseException::class)
    fun LocaltoISO8601(str: String): String {
        if (TextUtils.isEmpty(str))
            return ""
        // Parses as midnight in the device default zone, then prints that instant in the
        // CommonUtils zone with an offset such as +08:00.
        val localDate = SimpleDateFormat("yyyy-MM-dd").parse(str)
        val sf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        sf.timeZone = TimeZone.getTimeZone(CommonUtils.getCurrentTimeZone())
        return sf.format(localDate!!.time)
    }


    /**
     * 转义时间
     * @param s
     * @return
     */
    fun iSO8601toLocals(s: String): Date {
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var sdf1: SimpleDateFormat? = null
        try {
            // The SimpleDateFormat constructor throws on a pattern letter it does not know, so the
            // catch retries with the Z offset form.
            sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        } catch (lte: Exception) {
            sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        }

        sf.timeZone = TimeZone.getTimeZone(CommonUtils.getCurrentTimeZone())
        val localDate: Date?
        localDate = sdf1!!.parse(s)
        // Formatting and re-parsing with the same formatter and zone returns the instant of
        // localDate at whole-second precision; a string that does not match sdf1 throws
        // ParseException.
        return sf.parse(sf.format(localDate!!.time))
    }

    /**
     * 自定义时间显示格式
     * @param date
     */
    fun AgoDateFomat(date: Date): String {
        if (TextUtils.isEmpty(date.toString()))
            return ""
        val format = Calendar.getInstance()
        var datetime = format.get(Calendar.DATE)
        val currentTime = format.timeInMillis
        format.setTime(date)
        // Seconds elapsed: 45 gives 45秒前, 90 gives 1分钟前, 7200 gives 2小时前; 0 or a future date gives
        // 1秒前, and a day or more goes to LocaltoString.
        val chazhi = (currentTime - format.timeInMillis) / 1000
        val sb = StringBuffer()
        if (chazhi > 0 && chazhi < 60) {
            return sb.append(chazhi.toString() + "秒前").toString()
        }
        if (chazhi >= 60 && chazhi < 3600) {
            return sb.append((chazhi / 60).toString() + "分钟前").toString()
        }
        if (chazhi >= 3600 && chazhi < 86400) {
            return sb.append((chazhi / 3600).toString() + "小时前").toString()
        }
        return if (chazhi < 1) {
            "1秒前"
        } else LocaltoString(date)

    }

    fun LocaltoString(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Dates in the current year show month and day only; others show the full year-month-day.
        return if (calendar.get(Calendar.YEAR) == getYear())
            DATE_FORMAT_TILL_DAY_CURRENT_YEAR.format(date)
        else
            DATE_FORMAT_TILL_DAY_CH.format(date)
    }

    fun getYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 0)
        return calendar.get(Calendar.YEAR)
    }

    /**
     * 字符串转换为日期
     *
     * @param strDate
     * 日期字符串
     * @param pattern
     * 日期格式（默认为：datePattern）
     * @return Date 返回字符串日期
     */
    @JvmOverloads
    fun parse(strDate: String, pattern: String = datePattern): Date? {
        val df = SimpleDateFormat(pattern)
        df.timeZone = getDefTimeZone()
        try {
            // Unlike stringToDate, a parse failure here is printed and returns null instead of
            // throwing.
            return df.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }
}
