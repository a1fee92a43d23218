/*
 * Shows the launch screen, then after a delay opens either the guide screen or the main screen and
 * finishes. The delay is message 999 on handler, which is posted in onResume and also when an H5
 * deep link lacks its title or url. handleMessage chooses the screen from the "isFrist_app"
 * preference. When the activity is started with a URI, initView reads its query parameters into a
 * Request.MsgParamsBean and passes the action, action id and bean to JumpUtil.goActivity.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.LogUtils
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.CommonPresenter
import com.jallero.laola.presenter.view.CommonView
import com.jallero.laola.utlis.JumpUtil
import com.xiaomi.mipush.sdk.MiPushClient

class SplashActivity : AppMvpActivity<CommonPresenter>(), CommonView {

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int = R.layout.activity_splash
    // 监听返回键取消返回
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return false
    }

    override fun initView() {
        var data: Uri? = null

        if (getIntent() != null) {
            data = intent.data//将Activity会接收到的Intent对象赋值为data
        }
        if (data != null) {
            LogUtils.e("saber test", "url: $data")
            val scheme = data.scheme//获取URL中的Scheme部分
            LogUtils.e("saber test", "scheme: $scheme")
            try {
                //获取URL参数
                var type = data.getQueryParameter("action");
                LogUtils.e("saber test", "type: $type");
                var action_id = data.getQueryParameter("action_id")
                LogUtils.e("saber test", "action_id: $action_id");

                var title = data.getQueryParameter("title")
                LogUtils.e("saber test", "title: $title");

                var urls = data.getQueryParameter("url")
                LogUtils.e("saber test", "urls: $urls");

                var infoid = data.getQueryParameter("info_id")
                LogUtils.e("saber test", "info_id: ${0}");
                var reviewid = data.getQueryParameter("review_id")
                LogUtils.e("saber test", "review_id: ${0}");
                var iReviewid = 0
                // A missing or non-numeric review_id makes the conversion throw, and the catch
                // leaves 0; the same holds for info_id below.
                try {
                    iReviewid = reviewid.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var iInfoid = 0
                try {
                    iInfoid = infoid.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (TextUtils.isEmpty(infoid)) {
                    iInfoid = 0
                }

                if (TextUtils.isEmpty(action_id)) {
                    action_id = "0"
                }

                var data: Request.MsgParamsBean
                // With none of the four detail parameters present, the bean gets all defaults; for
                // example, "?action=X&action_id=5" jumps with review_id 0, info_id 0 and an empty
                // title and url.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(urls)
                        && TextUtils.isEmpty(infoid) && TextUtils.isEmpty(reviewid)) {
                    data = Request.MsgParamsBean(review_id = 0, info_id = 0, title = "", url = "");
                } else {

                    // An H5 action needs both a title and a url; if either is empty, the jump is
                    // skipped and only the delayed screen switch is posted before initView
                    // returns.
                    data = if (type == "H5" && (TextUtils.isEmpty(title) || TextUtils.isEmpty(urls))) {
                        handler.sendEmptyMessageDelayed(999, 2000)
                        return
                    } else {
                        // For example, "?action=X&info_id=12" gives info_id 12, review_id 0 and
                        // action_id "0".
                        Request.MsgParamsBean(review_id = iReviewid, info_id = iInfoid, title = title, url = urls);
                    }
                }

                JumpUtil.goActivity(this, type, action_id, data);
            } catch (e: Exception) {
                LogUtils.e("saber test", "Scheme 跳转: $e");
                e.printStackTrace()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        //重启推送服务
        MiPushClient.resumePush(this@SplashActivity, null)
        // Every resume replaces any pending message 999 with one for 2000 ms later. The handler
        // then opens the next screen and finishes.
        handler.removeMessages(999)
        handler.sendEmptyMessageDelayed(999, 2000);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending message stops handleMessage from starting a screen after this
        // activity is destroyed.
        handler.removeMessages(999)
    }

    override fun initData() {

    }

    public val handler: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 999) {
                if (!AppPrefsUtils.getBoolean("isFrist_app")) {
                    // 第一次使用引导
                    startActivity(Intent(this@SplashActivity, GuideActivity::class.java));
                } else {
                    // 跳转到主页面
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java));
                }
                finish()
            }
            // Returning false lets Handler also pass the message on to its own handleMessage.
            return false
        }
    })

}
