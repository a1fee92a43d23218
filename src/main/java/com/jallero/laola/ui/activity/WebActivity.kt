/*
 * Hosts a bridge-enabled WebView page whose address, title, toolbar style, share and loading
 * options come from the launching extras. onExtraBundleReceived fills the string flag fields,
 * initView reads them to build the final URL, set up the toolbar and buttons and load the page,
 * and initData registers the JavaScript bridge handlers the page calls back into. Sharing and
 * collecting go through JSPresenter, which reports back through the JSView methods here. A Handler
 * fed from onResume shows a loading indicator after a short delay and hides it later, gated by
 * isFrist and isShow. Most flags are "yes"/"no" strings, and only an exact "yes" counts as on.
 */
package com.jallero.laola.ui.activity

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.JSPresenter
import com.jallero.laola.presenter.view.JSView
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.isLogined
import com.jallero.laola.utlis.JumpUtil
import com.jallero.laola.utlis.SystemUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zyao89.view.zloading.Z_TYPE

import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.bundleOf

/**
 * Activity that implements JSView, so the presenter's results land in the override methods below.
 */
class WebActivity : AppMvpActivity<JSPresenter>(), JSView {

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showShareState(str: String) {
        // Only the exact string "yes" selects the collection button; any other reply, including
        // "no", clears it.
        collection.isSelected = str == "yes"
    }

    /**
     * Builds the web share item and shows the bottom share sheet; it is reached from the presenter
     * and, when a local shareModel exists, from the share1 button. Every "Ψ" in the title and
     * subtitle becomes "#" first, so "AΨB" is shared as "A#B". Each call sets new click listeners
     * on the same dialog_share.
     */
    override fun share(model: Request.ShareModel) {
        val web = UMWeb(model.url)
        web.setTitle(model.title.replace("Ψ", "#")) //标题
        web.setDescription(model.subtitle.replace("Ψ", "#")) //描述
        val thumb = UMImage(this, model.img)
        web.setThumb(thumb)
        dialog_share!!.contentView(R.layout.dialog_share_and_report)//布局
                .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .gravity(Gravity.BOTTOM)//位置
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()
        // Hides the divider and the extra row so the sheet shows only the platform rows and
        // cancel.
        dialog_share!!.findViewById<View>(R.id.ll_line).visibility = View.GONE
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_other).visibility = View.GONE
        val cancel = dialog_share!!.findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener {
            dialog_share!!.dismiss()
        }
        //微信好友
        val ll_wx = dialog_share!!.findViewById<LinearLayout>(R.id.ll_wechat)
        ll_wx.setOnClickListener {
            // WEIXIN and WEIXIN_CIRCLE first check that the client is installed; if it is not, the
            // sheet stays open and a toast is shown.
            if (SystemUtil.isWeixinAvilible(this@WebActivity)) {
                dialog_share!!.dismiss()
                ShareAction(this@WebActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener)
                        .share()
            } else {
                Toast.makeText(this@WebActivity, "您手机尚未安装微信，请安装后再分享", Toast.LENGTH_SHORT).show()
            }
        }
        //微信朋友圈
        val ll_wxc = dialog_share!!.findViewById<LinearLayout>(R.id.ll_wxcircle)
        ll_wxc.setOnClickListener {
            if (SystemUtil.isWeixinAvilible(this@WebActivity)) {
                dialog_share!!.dismiss()
                ShareAction(this@WebActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener)
                        .share()
            } else {
                Toast.makeText(this@WebActivity, "您手机尚未安装微信，请安装后再分享", Toast.LENGTH_SHORT).show()
            }

        }
        //新浪微博
        val ll_sina = dialog_share!!.findViewById<LinearLayout>(R.id.ll_sina)
        // SINA has no client check, so it always dismisses the sheet and starts the share.
        ll_sina.setOnClickListener {
            dialog_share!!.dismiss()
            ShareAction(this@WebActivity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener)
                    .share()
        }
        //QQ好友
        val ll_qq = dialog_share!!.findViewById<LinearLayout>(R.id.ll_qq)
        ll_qq.setOnClickListener {
            // QQ and QZONE both check for the QQ client before sharing.
            if (SystemUtil.isQQClientAvailable(this@WebActivity)) {
                dialog_share!!.dismiss()
                ShareAction(this@WebActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share()
            } else {
                Toast.makeText(this@WebActivity, "您手机尚未安装QQ，请安装后再分享", Toast.LENGTH_SHORT).show()
            }

        }
        //空间
        val ll_kj = dialog_share!!.findViewById<LinearLayout>(R.id.ll_qzone)
        ll_kj.setOnClickListener {
            if (SystemUtil.isQQClientAvailable(this@WebActivity)) {
                dialog_share!!.dismiss()
                ShareAction(this@WebActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener)
                        .share()
            } else {
                Toast.makeText(this@WebActivity, "您手机尚未安装QQ，请安装后再分享", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Setting mView after injection lets the presenter's callbacks reach this activity; it has
        // to happen before any mPresenter call.
        mPresenter.mView = this
    }

    /**
     * Non-null only when the extras had hasShare "yes" together with a "share_img" key.
     */
    private var shareModel: Request.ShareModel? = null
    override fun layoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * Defaults apply whenever the matching extra key is absent, e.g. mUseNav "yes" keeps the
     * toolbar visible.
     */
    private var mUrl = ""
    private var mUseNav = "yes"
    private var mId = ""
    private var mTail = ""
    private var mTitle = ""
    /**
     * Overwritten by "sharetype" extras, and set again by initView for the two known relative
     * paths.
     */
    private var mShareType = "college"
    /**
     * While true, presenter collect results update the native collection button; a collect from
     * the page sets it false until the next onPause.
     */
    private var isDetail = true
    private var mHasHttp = "no"
    private var mHasShare = "no"
    /**
     * Must be "yes" for the delayed loading message to show anything; onPause and onBackPressed
     * set it to "no".
     */
    private var isShow = "no"//是否显示
    /**
     * Created only in the non-read branch of initView.
     */
    private var dialog_share: BaseDialog? = null
    /**
     * One listener serves every platform; it only shows toasts and ignores onStart.
     */
    val umShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            Toast.makeText(this@WebActivity, "分享成功了", Toast.LENGTH_SHORT).show()

        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(this@WebActivity, "分享失败了", Toast.LENGTH_SHORT).show()

        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(this@WebActivity, "分享取消了", Toast.LENGTH_SHORT).show()

        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }

    /**
     * "no" unless the "is_read" extra supplies another value, and any other value selects the
     * reduced branch of initView.
     */
    private var IsReadStyle = "no"

    /**
     * Two layouts: the default branch builds the URL and wires sharing and collecting, while the
     * read branch only shows the toolbar and loads mUrl as given.
     */
    override fun initView() {
        if (IsReadStyle == "no") {
            dialog_share = BaseDialog(this)
            LogUtils.e("dev test", "WebActivity initView")
            // Allows a single loading display on the next 111 message; the read branch never sets
            // it.
            isFrist = true
            //判断是否显示toolbar
            if (mUseNav == "yes") {
                // With the toolbar, view_system is sized to the status bar height as a spacer;
                // without it, ll_top replaces both.
                toolbar.visibility = View.VISIBLE
                val layoutParams: ViewGroup.LayoutParams = view_system.layoutParams
                // 获取系统状态栏高度
                layoutParams.height = CommonUtils.getSystemStatusBarHeight()
                view_system.layoutParams = layoutParams
            } else {
                toolbar.visibility = View.GONE
                ll_top.visibility = View.VISIBLE
                view_system.visibility = View.GONE
            }
            // An empty title hides the toolbar even when mUseNav is "yes"; the title "文书库" also
            // reveals the more button.
            if (mTitle == "") {
                toolbar.visibility = View.GONE
            } else {
                titleName.text = mTitle
                if (mTitle == "文书库") {
                    more.visibility = View.VISIBLE
                }
            }
            titleName.text = mTitle

            // For relative paths the H5 server address is prefixed. Example: "/essays-details/"
            // with id "12" and empty tail gives SERVER_ADDRESS_H5 + "/essays-details/12/";
            // "/school-introduce/" with id "5" and tail "&a=1" gives SERVER_ADDRESS_H5 +
            // "/school-introduce/5/?navBarHeight=75&a=1".
            if (mHasHttp == "no") {
                if (mUrl == "/school-introduce/") {
                    mShareType = "college"
                    mUrl = Constant.SERVER_ADDRESS_H5 + mUrl + mId + "/?navBarHeight=75" + mTail
                } else {
                    if (mUrl == "/essays-details/") {
                        // Making share1 visible here also makes initData request the document
                        // detail.
                        mShareType = "document"
                        share1.visibility = View.VISIBLE
                        collection.visibility = View.VISIBLE
                    }
                    if (mId == "") {
                        if (TextUtils.isEmpty(mTail))
                            mUrl = Constant.SERVER_ADDRESS_H5 + mUrl
                        else
                            mUrl = Constant.SERVER_ADDRESS_H5 + mUrl + mTail
                    } else if (TextUtils.isEmpty(mTail))
                        mUrl = Constant.SERVER_ADDRESS_H5 + mUrl + mId + "/"
                    else
                        mUrl = Constant.SERVER_ADDRESS_H5 + mUrl + mId + "/" + mTail
                }
            }
            // hasShare "yes" shows share1 as well, so it also triggers the detail request in
            // initData.
            if (mHasShare == "yes") {
                share1.visibility = View.VISIBLE
            }
            LogUtils.e("dev test", "mUrl == " + mUrl)
            wv.loadUrl(mUrl)//加载url
            // Toggles by the button's current selected state; users who are not logged in are sent
            // to LoginActivity.
            collection.setOnClickListener {
                if (isLogined()) {
                    if (collection.isSelected) {
                        mPresenter.cancelCollectionDocument(mId)
                    } else {
                        mPresenter.collectionDocument(mId)
                    }
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            more.setOnClickListener {
                // Asks the page to handle "H5CallbackPopView" with empty data and ignores the
                // reply.
                wv.callHandler("H5CallbackPopView", "", CallBackFunction {
                })
            }
            back_white.setOnClickListener {
                onBackPressed()
            }
            share.setOnClickListener {
                // This button always asks for the "college" share type, whatever mShareType holds.
                mPresenter.share(mId, "college")
            }
            // Uses the share model from the extras when there is one; otherwise the presenter
            // fetches one for mShareType.
            share1.setOnClickListener {
                if (mHasShare == "yes") {
                    if (shareModel != null) {
                        share(shareModel!!) //本地
                    } else {
                        mPresenter.share(mId, mShareType)
                    }
                } else {
                    mPresenter.share(mId, mShareType)
                }
            }
        } else {
            // Read style: no URL building, no share or collection listeners, and dialog_share
            // stays null.
            toolbar.visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = view_system.layoutParams
            layoutParams.height = CommonUtils.getSystemStatusBarHeight()
            view_system.layoutParams = layoutParams
            if (mTitle == "") {
                toolbar.visibility = View.GONE
            } else {
                titleName.text = mTitle
            }
            wv.loadUrl(mUrl)//加载url
        }
        // Wired in both branches, unlike back_white.
        back_blue.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Copies the launch extras into the fields that initView reads; optional keys leave their
     * defaults in place.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        LogUtils.e("dev test", "WebActivity onExtraBundleReceived ")

        mUrl = bundle.getString("url")
        mTitle = bundle.getString("title") ?: ""

        if (bundle.containsKey("is_read")) {
            IsReadStyle = bundle.getString("is_read")
        }

        if (bundle.containsKey("hashttp")) {
            mHasHttp = bundle.getString("hashttp")
        }
        if (bundle.containsKey("hasShare")) {
            mHasShare = bundle.getString("hasShare")
            if (mHasShare == "yes") {
                if (bundle.containsKey("share_img")) {
                    val img = bundle.getString("share_img")
                    val url = bundle.getString("share_url")
                    val title = bundle.getString("share_title")
                    val subtitle = bundle.getString("share_subtitle")
                    shareModel = Request.ShareModel(img, url, title, subtitle)
                }
            }
        }
        // A "useNav" key also pulls "id" and "tail"; the separate "id" check below reads id again.
        if (bundle.containsKey("useNav")) {
            mUseNav = bundle.getString("useNav") ?: mUseNav
            mId = bundle.getString("id")
            mTail = bundle.getString("tail")
        }

        if (bundle.containsKey("sharetype")) {
            mShareType = bundle.getString("sharetype")
        }
        if (bundle.containsKey("id")) {
            mId = bundle.getString("id")
        }
        // Loading is on by default for each bundle, and "showLodind" can override it.
        isShow = "yes"
        if (bundle.containsKey("showLodind")) {
            isShow = bundle.getString("showLodind")
        }
    }

    private var isFrist = false // 是否显示loading

    /**
     * Message 111 shows the SNAKE_CIRCLE loader at most once after initView, and only while isShow
     * is "yes"; 222 hides it. The callback returns false, so the message is not marked handled.
     */
    val handler: Handler = Handler(Handler.Callback {

        when (it.what) {
            111 -> {
                if (isFrist && isShow == "yes") {
                    showLoading(Z_TYPE.SNAKE_CIRCLE)
                    isFrist = false
                }
            }
            222 -> {
                hideLoading()
            }
        }
        false
    })

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun initData() {
        // Page-driven navigation: "/school-introduce/" opens TagEduDetailActivity with the id as
        // "eid"; any other URL opens a new WebActivity with loading on. Empty id or tail are
        // passed as "". The tail is also stored in this instance's mTail.
        wv.registerHandler("AppCallbackJump", BridgeHandler { data, function ->
            val js = Gson().fromJson<Request.JSBean>(data, Request.JSBean::class.java)
            LogUtils.e("dev test", "userNav == ${js.useNav} js.id>>${js.id} url>>>${js.url}tail >>${js.tail}")
            val jumpId: String
            if (TextUtils.isEmpty(js.id)) {
                jumpId = ""
            } else {
                jumpId = js.id.toString()
            }
            if (TextUtils.isEmpty(js.tail)) {
                mTail = ""
            } else {
                mTail = js.tail.toString()
            }
            if (js.url == "/school-introduce/") {
                startActivity(TagEduDetailActivity::class.java, bundleOf("eid" to js.id))
            } else {
                startActivity(WebActivity::class.java, bundleOf("url" to js.url,
                        "title" to js.title,
                        "useNav" to js.useNav,
                        "id" to jumpId,
                        "tail" to mTail,
                        "showLodind" to "yes"))
            }
        })

//        显示loading字样修改
        wv.registerHandler("AppCallbackLoading", BridgeHandler { data, function ->
            val js = Gson().fromJson<Request.JSLoadingBean>(data, Request.JSLoadingBean::class.java)
            // Any show value other than "yes" hides the loader; "yes" changes nothing.
            if (js.show != "yes") {
                hideLoading()
            }
        })
//        本地缓存
        wv.registerHandler("AppCallbackCache", BridgeHandler { data, function ->
            val js = Gson().fromJson<Request.JSCacheBean>(data, Request.JSCacheBean::class.java)
            // One shared prefs key "sp_js" is used: "post" stores content, "get" returns it to the
            // page, and any other action stores "".
            if (js.action == "post") {
                AppPrefsUtils.putString("sp_js", js.content.toString())
            } else if (js.action == "get") {
                function.onCallBack(AppPrefsUtils.getString("sp_js"))
            } else {
                AppPrefsUtils.putString("sp_js", "")
            }

        })
//      返回键
        wv.registerHandler("AppCallbackPop", BridgeHandler { data, function ->
            onBackPressed()
        })
//      收藏
        wv.registerHandler("AppCallbackCollect", BridgeHandler { data, function ->
            val bean = Gson().fromJson<Request.JSColBean>(data, Request.JSColBean::class.java)
            // Collect from the page: isDetail false keeps the success callbacks off the native
            // button. Logged-in users get "yes" even when the id is empty; others get "no" and the
            // login screen.
            if (isLogined()) {
                if (!TextUtils.isEmpty(bean.id)) {
                    isDetail = false
                    if (bean.collect == "yes")
                        mPresenter.collectionDocument(bean.id!!)
                    else
                        mPresenter.cancelCollectionDocument(bean.id!!)
                }
                function.onCallBack("yes")
            } else {
                function.onCallBack("no")
                startActivity(Intent(this, LoginActivity::class.java))
            }

        })
        // native跳转
        wv.registerHandler("AppCallbackJumpNative", BridgeHandler { data, function ->
            val bean = Gson().fromJson<Request.PayloadModel>(data, Request.PayloadModel::class.java)
            // Forwards the page's action, id and params unchanged to JumpUtil.
            JumpUtil.goActivity(this@WebActivity, bean.action, bean.action_id, bean.params)
        })
        // share1 is only visible for "/essays-details/" or hasShare "yes" at this point, so only
        // those pages request the detail.
        if (share1.visibility == View.VISIBLE)
            mPresenter.getDocumentDetail(mId)

    }

    override fun onBackPressed() {
        // Clearing isShow stops a pending 111 message from showing the loader; WebView history is
        // walked back before the activity closes.
        isShow = "no"
        CommonUtils.closeKeyBoard(this)
        if (wv.canGoBack()) {
            wv.goBack()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, ev: KeyEvent): Boolean {
        // Every key press returns false; the back key is routed to onBackPressed first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return false
        }
        return false
    }

    override fun onResume() {
        // Each resume schedules a show after 200 ms and a hide after 5000 ms; because isFrist is
        // cleared after the first show and onPause clears isShow, later resumes normally only
        // hide.
        handler.sendEmptyMessageDelayed(111, 200)
        handler.sendEmptyMessageDelayed(222, 5000)
        wv.onResume()
        super.onResume()
    }

    override fun onPause() {
        // Re-arms isDetail so presenter collect results update the native button again.
        isShow = "no"
        isDetail = true
        wv.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Pending loader messages are dropped before the WebView is cleared and destroyed, so none
        // run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        // 清除缓存
        wv.clearCache(true)
        wv.destroy()
        super.onDestroy()
    }


    override fun collectionDocumentSuccess() {
        // Ignored while a collect from the page is in progress (isDetail false).
        if (isDetail) {
            collection.isSelected = true
        }
    }

    override fun cancelCollectionDocumentSuccess() {
        if (isDetail) {
            collection.isSelected = false
        }
    }
}
