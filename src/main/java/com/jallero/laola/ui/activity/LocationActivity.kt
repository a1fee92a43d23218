/*
 * Shows points of interest near the user's current position that match a typed keyword. Once
 * location permission is held, a single AMap location fix is requested, and the listener stores it
 * in latLonPoint, stops the client and runs a first search. Each later non-empty edit of
 * et_keyword starts a new asynchronous PoiSearch within 2000 metres of that point. onPoiSearched
 * keeps only the answer to the latest query and shows it in rv through PoiKeywordSearchAdapter.
 * latLonPoint is the shared gate: no search runs while it is null, and onResume restarts locating
 * only until it is set.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView

import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.CommonUtils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.view.BaseDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_location.*

import org.jetbrains.anko.toast

import java.text.SimpleDateFormat
import java.util.Date

class LocationActivity : AppActivity(), PoiSearch.OnPoiSearchListener {

    /**
     * The latest query; onPoiSearched compares each answer against it to drop answers to keywords
     * that have since been replaced.
     */
    private var query: PoiSearch.Query? = null// Poi查询条件类
    private var poiSearch: PoiSearch? = null// POI搜索

    /**
     * Created only in getCurrentLocationLatLng, after permission is held; until then the ?. calls
     * in onPause, onResume and onDestroy do nothing.
     */
    internal var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Shown only when the location permission request is denied.
     */
    private var dialog_center: BaseDialog? = null

    private var keyWord = ""
    /**
     * Reset to 0 by every search, so only the first page of at most 30 items is ever requested.
     */
    private var currentPage = 0
    private var poiResult: PoiResult? = null
    private var latLonPoint: LatLonPoint? = null

    override fun layoutId(): Int {
        return R.layout.activity_location
    }

    override fun initData() {
    }

    private var rxPermissions: RxPermissions? = null
    @TargetApi(Build.VERSION_CODES.M)
    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        dialog_center = BaseDialog(this)
        rxPermissions = RxPermissions(this)
        toolbar.setNavigationOnClickListener {
            CommonUtils.closeKeyBoard(this@LocationActivity)
            finish()
        }
        //业务流程：获得位置权限 =》获得经纬度 =》关闭定位 =》搜索附近点
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            rxPermissions!!.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe { granted ->
                        if (granted) {
                            initListener()
                            getCurrentLocationLatLng()
                        } else {
                            // On denial, confirm only dismisses the dialog and shows a toast, and
                            // cancel only dismisses it; latLonPoint then stays null, so no search
                            // ever runs on this page.
                            dialog_center!!.contentView(R.layout.dialog_center).canceledOnTouchOutside(true).show()
                            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_map)
                            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                                dialog_center!!.dismiss()
                                toast("去设置界面开启相关权限")
                            }
                            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_center!!.dismiss() }
                        }
                    }
        } else {
            initListener()
            getCurrentLocationLatLng()
        }

        rv.layoutManager = LinearLayoutManager(this)

    }

    /**
     * 初始化监听。
     */
    fun initListener() {
        et_keyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // keyWord is updated on every change, including to "", so clearing the field
                // stores the empty keyword without searching and the previous list stays in rv.
                // Typing "ca" searches "c" and then "ca".
                keyWord = charSequence.toString()

                if (keyWord == "") { //输入字为空，不搜索
                    return
                }
                doSearchQuery()
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Each call builds a new client set up for one high-accuracy fix with a 20,000 ms HTTP timeout
     * and no cache; the fix is delivered to mLocationListener.
     */
    fun getCurrentLocationLatLng() {
        //初始化定位
        mLocationClient = AMapLocationClient(applicationContext)

        //设置定位监听
        mLocationClient!!.setLocationListener(mLocationListener)

        //设置定位参数
        mLocationOption = AMapLocationClientOption()
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置仅执行一次定位请求
        mLocationOption!!.setOnceLocation(true)
        //设置定位超时时间
        mLocationOption!!.setHttpTimeOut(20 * 1000L)
        //关闭缓存机制
        mLocationOption!!.setLocationCacheEnable(false)
        // The options must be attached before startLocation for them to apply to this request.
        mLocationClient!!.setLocationOption(mLocationOption)
        // 启动定位
        mLocationClient!!.startLocation()
    }


    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private fun isGpsEnabled(context: Context): Boolean {
        // Only the GPS provider is checked; the location listener relies on this to discard any
        // fix while GPS is off.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁定位客户端
        mLocationClient?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops location on pause. Resuming restarts it while no fix has been received yet.
        mLocationClient?.stopLocation()
    }

    override fun onResume() {
        super.onResume()
        // Once a fix is stored, later resumes do not locate again; before the first fix, a
        // location stopped in onPause is restarted here.
        if (latLonPoint == null) mLocationClient?.startLocation()
    }

    //搜索附近
    fun doSearchQuery() {
        if (latLonPoint == null) return
        // Every search starts at page 0 with a fresh Query and PoiSearch, so an older search
        // object is simply replaced.
        currentPage = 0
        this.query = PoiSearch.Query(keyWord, "", "")// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query?.let {
            it.setPageSize(30)// 设置每页最多返回多少条poiitem
            it.setPageNum(currentPage)// 设置查第一页
            poiSearch = PoiSearch(this, it)
            poiSearch?.let {
                // The bound is a 2000-metre radius around the stored fix, with empty type and city
                // strings as described above.
                it.setBound(PoiSearch.SearchBound(latLonPoint, 2000))//设置搜索经纬度和距离
                // This activity is the listener, so results arrive asynchronously in
                // onPoiSearched.
                it.setOnPoiSearchListener(this)
                it.searchPOIAsyn() // 异步搜索
            }
        }
    }

    override fun onPoiItemSearched(item: PoiItem, rCode: Int) {

    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Any rCode other than 1000 only shows a toast with the code; a null result or a null
        // query shows "no results".
        if (rCode == 1000) {
            if (result != null && result.query != null) {// 搜索poi的结果
                // If the user has typed "ca" since "c" was searched, a late answer for "c" no
                // longer matches query and is dropped without a message.
                if (result.query?.equals(query)!!) {// 是否是同一条
                    poiResult = result
                    var poiList = ArrayList<Request.PoiAddressBean>()
                    var poiItems: MutableList<PoiItem> = poiResult!!.pois// 取得第一页的poiitem数据，页数从数字0开始
                    var suggestionCities: List<SuggestionCity> = poiResult!!.searchSuggestionCitys
                    poiItems.forEach {
                        // Longitude is passed before latitude, both as strings, followed by title,
                        // snippet, province, city and ad name.
                        poiList.add(Request.PoiAddressBean(it.latLonPoint.longitude.toString(), it.latLonPoint.latitude.toString(), it.title, it.snippet, it.provinceName, it.cityName, it.adName))
                    }
                    // A new adapter replaces the list on each accepted answer, so results are
                    // never appended.
                    rv.adapter = PoiKeywordSearchAdapter(this, poiList)
                }
            } else {
                toast("无搜索结果")
            }
        } else {
            toast("错误码$rCode")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back also closes the keyboard before finishing, as the toolbar navigation does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtils.closeKeyBoard(this)
            finish()
            return false
        }
        return false
    }


    var mLocationListener: AMapLocationListener
    /**
     * The listener is assigned at construction, so it exists before getCurrentLocationLatLng
     * registers it with the client.
     */
    init {
        mLocationListener = object : AMapLocationListener{
            override fun onLocationChanged(amapLocation: AMapLocation?) {
                // With GPS off, the fix is ignored and latLonPoint stays null, so a later resume
                // starts locating again.
                if (!isGpsEnabled(this@LocationActivity.applicationContext)) {
                    toast("未开启GPS")
                } else {
                    //获得位置信息
                    if (amapLocation != null) {
                        // Only errorCode 0 is used; the other values read below are not stored.
                        if (amapLocation.errorCode == 0) {
                            val locationType = amapLocation.locationType //获取当前定位结果来源
                            val latitude = amapLocation.latitude//获取纬度
                            val longitude = amapLocation.longitude//获取经度
                            // LatLonPoint takes latitude first, the reverse of the order used for
                            // PoiAddressBean.
                            latLonPoint = LatLonPoint(latitude, longitude)

                            val accuracy = amapLocation.accuracy//获取精度信息
                            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(amapLocation.time))//定位时间
                            val address = amapLocation.address//地址

                            //下面是地址相关信息
                            val country = amapLocation.country//国家信息

                            val province = amapLocation.province//省信息

                            val city = amapLocation.city//城市信息

                            val district = amapLocation.district//城区信息
                            val street = amapLocation.street//街道信息
                            val streetNum = amapLocation.streetNum//街道门牌号信息
                            val cityCode = amapLocation.cityCode//城市编码
                            val adCode = amapLocation.adCode//地区编码
                            val aoiName = amapLocation.aoiName//获取当前定位点的AOI信息
                            if (mLocationClient != null) {
                                mLocationClient?.stopLocation()//关闭定位
                            }
                            // The keyword typed so far, or none for the surroundings, is searched
                            // right after the first fix, without the empty-input guard used while
                            // typing.
                            doSearchQuery()
                        } else { //解析定位结果错误
                            // A failed fix is only logged; latLonPoint stays null, so no search
                            // runs until a later fix succeeds.
                            Log.e("AmapError", "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo)
                        }
                    }
                }
            }
        }
    }

}
