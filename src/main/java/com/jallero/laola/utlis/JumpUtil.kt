/*
 * Turns a short action code, an id string and a message payload into a screen launch. It builds an
 * Intent for the matching activity, fills a Bundle with the extras that screen reads, and starts
 * it with FLAG_ACTIVITY_NEW_TASK, which every branch sets. The three goActivity overloads repeat
 * the same when-dispatch over the same codes, so a change to one overload's branches does not
 * reach the others. The first overload converts an untyped params object into a
 * Request.MsgParamsBean itself. The other two take a ready bean and also send the empty code to
 * SplashActivity. Any code not listed matches no branch, so nothing is started.
 */
package com.jallero.laola.utlis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.TextUtils

import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.LogUtils

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.PersonalDataActivity
import com.jallero.laola.ui.activity.ReplyMessageActivity
import com.jallero.laola.ui.activity.SchoolListActivity
import com.jallero.laola.ui.activity.SettingActivity
import com.jallero.laola.ui.activity.SplashActivity
import com.jallero.laola.ui.activity.SportMessageActivity
import com.jallero.laola.ui.activity.SystemMessageActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.activity.TagTopicDetailActivity
import com.jallero.laola.ui.activity.UserFansActivity
import com.jallero.laola.ui.activity.UserInfoActivity
import com.jallero.laola.ui.activity.WebActivity

/**
 * Holds no state. All behaviour lives in the companion's goActivity overloads, and each call
 * builds and launches its own Intent.
 */
class JumpUtil {

    companion object {

        @RequiresApi(19)
        fun goActivity(activity: AppActivity, action: String, actionId: String, params: Any) {
            // Null exactly when params is a List. Every branch that dereferences msg checks
            // hasBody first, so the !! never meets a null.
            val msg: Request.MsgParamsBean?
            // Params that are not a list carry the message body (parsed JSON: written back to JSON to read it)
            val hasBody: Boolean = !(params is List<*>)

            if (hasBody) {
                // The Gson round trip re-reads an arbitrary object, such as a map from parsed
                // JSON, as the typed bean. For example, params holding review_id 5 and a title
                // yields msg.review_id == 5, and fields absent from params keep the bean's
                // defaults.
                msg = Gson().fromJson<Request.MsgParamsBean>(Gson().toJson(params), Request.MsgParamsBean::class.java)
            } else {
                msg = null
            }
            // One Bundle per call is safe because exactly one when branch runs, so keys from one
            // action never leak into another.
            val bundle = Bundle()
            when (action) {
                "FS" -> {
                    // Opens the fans screen with no extras. actionId and the body are ignored.
                    val intent = Intent(activity, UserFansActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "LJ" -> {
                    // TextUtils.isEmpty is true for "", so LJ with an empty id returns without
                    // opening anything.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    // In LJ, actionId itself becomes the detail screen's "id".
                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("id", actionId)
                    // When params was a List, "review_id" is not put at all, and the detail screen
                    // gets only "id".
                    if (hasBody) {
                        bundle.putInt("review_id", msg!!.review_id)
                    }
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                "PL" -> {
                    // PL needs both a non-empty actionId and a body. If either is missing it
                    // returns silently.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    if (!hasBody)
                        return
                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Unlike LJ, "id" here comes from the body's info_id, and actionId goes to
                    // "pid". For example, actionId "12" with info_id 34 and review_id 7 gives id
                    // "34", review_id 7 and pid "12".
                    bundle.putString("id", msg!!.info_id.toString())
                    bundle.putInt("review_id", msg!!.review_id)
                    bundle.putString("pid", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)

                }
                "H5" -> {
                    // H5 takes its title and url from the body, so list params open nothing.
                    if (!hasBody)
                        return
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("title", msg!!.title)
                    bundle.putString("url", msg!!.url)
                    // "is_read" is always the literal "yes" for H5 launches from this class.
                    bundle.putString("is_read", "yes")
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "HT" -> {
                    // No empty check in this overload: an empty actionId still opens the topic
                    // screen with topic_id "". The typed overloads return instead.
                    val intent = Intent(activity, TagTopicDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("topic_id", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "XX" -> {
                    // As with HT, this overload passes an empty actionId through as "eid" ""
                    // rather than returning.
                    val intent = Intent(activity, TagEduDetailActivity::class.java)
                    bundle.putString("eid", actionId)
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "YHZY" -> {
                    // Puts actionId under "userId" without an empty check here. The typed
                    // overloads skip the launch when it is empty.
                    val intent = Intent(activity, UserInfoActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("userId", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "GRXX" -> {
                    // GRXX through HFXX only pick a target screen. They put no extras, and
                    // actionId and the body are ignored.
                    val intent = Intent(activity, SchoolListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRSZ" -> {
                    val intent = Intent(activity, SettingActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRZL" -> {
                    val intent = Intent(activity, PersonalDataActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "TJXX" -> {
                    val intent = Intent(activity, SportMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "XTXX" -> {
                    val intent = Intent(activity, SystemMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "HFXX" -> {
                    val intent = Intent(activity, ReplyMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
        }


        /**
         * Typed overload for an AppActivity. msg is non-null, so the LJ, PL and H5 branches always
         * have a body. HT, XX and YHZY reject an empty actionId here, and the empty action ""
         * opens SplashActivity.
         */
        fun goActivity(activity: AppActivity, action: String, actionId: String, msg: Request.MsgParamsBean) {
            val bundle = Bundle()
            when (action) {
                "FS" -> {
                    val intent = Intent(activity, UserFansActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "LJ" -> {
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("id", actionId)
                    // Here review_id is always put, unlike the untyped overload, which adds it
                    // only when a body exists.
                    bundle.putInt("review_id", msg.review_id)
                    // Logs the review_id at error level on every LJ jump through this overload.
                    LogUtils.e("demo test goActivity", "review_id >>>" + msg.review_id)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                "PL" -> {
                    // Returns before building the Intent, so for any PL launch that goes ahead
                    // actionId is non-empty.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("id", msg.info_id.toString())
                    bundle.putInt("review_id", msg.review_id)
                    // A "0" actionId leaves "pid" out. For example, actionId "0" with info_id 34
                    // opens the detail screen with id "34", the review_id, and no pid key.
                    if (!TextUtils.isEmpty(actionId) && actionId != "0") {
                        bundle.putString("pid", actionId)
                    }
                    intent.putExtras(bundle)
                    activity.startActivity(intent)

                }
                "H5" -> {
                // H5 never looks at actionId. It opens WebActivity with whatever title and url the
                // bean holds.
                val intent = Intent(activity, WebActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("title", msg.title)
                    bundle.putString("url", msg.url)
                    bundle.putString("is_read", "yes")
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "HT" -> {
                    // An empty topic id returns here instead of opening the topic screen with
                    // topic_id "".
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, TagTopicDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("topic_id", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "XX" -> {
                    // Same guard for "eid". With an empty actionId the XX branch opens nothing.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, TagEduDetailActivity::class.java)
                    bundle.putString("eid", actionId)
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "YHZY" -> {
                    // Same guard for "userId". With an empty actionId no profile screen opens.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    val intent = Intent(activity, UserInfoActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("userId", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "GRXX" -> {
                    val intent = Intent(activity, SchoolListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRSZ" -> {
                    val intent = Intent(activity, SettingActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRZL" -> {
                    val intent = Intent(activity, PersonalDataActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "TJXX" -> {
                    val intent = Intent(activity, SportMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "XTXX" -> {
                    val intent = Intent(activity, SystemMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "HFXX" -> {
                    val intent = Intent(activity, ReplyMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "" -> {
                val intent = Intent(activity, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * Same dispatch as the AppActivity overload, but accepting any Context.
         * FLAG_ACTIVITY_NEW_TASK is what lets Android start an activity from a non-Activity
         * context such as a service or the application context.
         */
        fun goActivity(activity: Context, action: String, actionId: String, msg: Request.MsgParamsBean) {
            val bundle = Bundle()
            when (action) {
                "FS" -> {
                    val intent = Intent(activity, UserFansActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "LJ" -> {
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("id", actionId)
                    bundle.putInt("review_id", msg.review_id)
                    LogUtils.e("demo test goActivity", "review_id >>>" + msg.review_id)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                "PL" -> {
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, HomeDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("id", msg.info_id.toString())
                    bundle.putInt("review_id", msg.review_id)
                    // As in the AppActivity overload, "pid" is put only when actionId is not "0".
                    // The empty case has already returned above.
                    if (!TextUtils.isEmpty(actionId) && actionId != "0") {
                        bundle.putString("pid", actionId)
                    }
                    intent.putExtras(bundle)
                    activity.startActivity(intent)

                }
                "H5" -> {
                // H5 launches are independent of actionId. The bean's title and url go straight
                // into the extras.
                val intent = Intent(activity, WebActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("title", msg.title)
                    bundle.putString("url", msg.url)
                    bundle.putString("is_read", "yes")
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "HT" -> {
                    // HT, XX and YHZY in this overload all return on an empty actionId, matching
                    // the AppActivity overload.
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, TagTopicDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("topic_id", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "XX" -> {
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }

                    val intent = Intent(activity, TagEduDetailActivity::class.java)
                    bundle.putString("eid", actionId)
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "YHZY" -> {
                    if (TextUtils.isEmpty(actionId)) {
                        return
                    }
                    val intent = Intent(activity, UserInfoActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle.putString("userId", actionId)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "GRXX" -> {
                    val intent = Intent(activity, SchoolListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRSZ" -> {
                    val intent = Intent(activity, SettingActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "GRZL" -> {
                    val intent = Intent(activity, PersonalDataActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "TJXX" -> {
                    val intent = Intent(activity, SportMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "XTXX" -> {
                    val intent = Intent(activity, SystemMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "HFXX" -> {
                    val intent = Intent(activity, ReplyMessageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
                "" -> {
                val intent = Intent(activity, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
        }

    }
}
