/*
 * Shows one topic's detail screen: a collapsing header with the topic title, background and a
 * follow toggle, an embedded InfoFragment for the topic, and a join button that continues a saved
 * release draft or opens a camera/album picker. The topic id and title come in through
 * onExtraBundleReceived. initData then asks the presenter for the topic once, and the presenter
 * answers through showTopicDetail. Follow taps record the pending action in isLoading before
 * calling the presenter, and onSuccess/onFail read and reset it. The join flow flags the topic in
 * ReleaseUtil, and onResume clears that flag again.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.TagTopicDetailPresenter
import com.jallero.laola.presenter.view.TagTopicDetailView
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utlis.AppBarStateChangeListener
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.jallero.laola.utlis.ReleaseSave
import com.jallero.laola.utlis.ReleaseUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import org.jetbrains.anko.bundleOf

class TagTopicDetailActivity : AppMvpActivity<TagTopicDetailPresenter>(), TagTopicDetailView, OnCameraOrAlbumSelectListener {
    /**
     * Called back by the presenter after getTopicInfo. It keeps the bean in tag so follow taps and
     * onSuccess can read and update follow_status. It writes the title into both the expanded
     * header and the collapsed toolbar. Only the exact value "no" shows the unselected "关注" label;
     * any other value shows the selected "已关注" label.
     */
    override fun showTopicDetail(tag_topic: Request.TopicBean) {
        tag = tag_topic
        topic_title = tag_topic.title
        findViewById<TextView>(R.id.tv_topic).text = topic_title
        findViewById<TextView>(R.id.title_tag_topic).text = topic_title
        // Using the application context ties the Glide request to the app's lifetime rather than
        // this activity's. option_bg shows bg_topic while loading and when the load fails.
        Glide.with(App.context)
                .load(tag!!.background)
                .apply(option_bg)
                .into(findViewById<ImageView>(R.id.bg))
        if (tag!!.follow_status == "no") {
            findViewById<TextView>(R.id.follow).text = "关注"
            findViewById<TextView>(R.id.follow).isSelected = false
        } else {
            findViewById<TextView>(R.id.follow).text = "已关注"
            findViewById<TextView>(R.id.follow).isSelected = true

        }
    }

    //isLoading = 0 默认什么都没做；isLoading = 1 正在关注；isLoading = 2 正在取消关注
    private var isLoading: Int = 0
    /**
     * Stays null until showTopicDetail runs; the follow click handler returns early while it is
     * null.
     */
    var tag: Request.TopicBean? = null
    //创建加载背景选项
    val option_bg = RequestOptions().placeholder(R.mipmap.bg_topic).error(R.mipmap.bg_topic).centerCrop()

    /**
     * isLoading tells which request just finished. 1 means a follow succeeded, so status becomes
     * "yes". 2 means an unfollow succeeded, so status becomes "no". Updating the bean makes the
     * next tap take the opposite branch. With 0 nothing changes. Resetting to 0 at the end
     * re-enables follow taps.
     */
    override fun onSuccess() {
        when (isLoading) {
            1 -> {
                tag!!.follow_status = "yes"
                findViewById<TextView>(R.id.follow).text = "已关注"
                findViewById<TextView>(R.id.follow).isSelected = true
            }
            2 -> {
                tag!!.follow_status = "no"
                findViewById<TextView>(R.id.follow).text = "关注"
                findViewById<TextView>(R.id.follow).isSelected = false
            }
            else -> {}
        }

        isLoading = 0
    }

    /**
     * Leaves the follow label and status untouched and only clears isLoading, so the user can tap
     * again to retry.
     */
    override fun onFail(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
        isLoading = 0
    }

    /**
     * Setting mView after injection is what routes presenter callbacks such as showTopicDetail,
     * onSuccess, onFail and toLogin back to this activity.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.mView = this
    }


    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    /**
     * Filled by onExtraBundleReceived; until then it is the empty string.
     */
    private var topic_id: String = ""
    private var topic_title: String = ""
    private var dialog_center : BaseDialog?= null
    override fun layoutId(): Int {
        return R.layout.activity_tag_topic_detail
    }

    private var mInfoFragment: InfoFragment? = null
    /**
     * Stores the current fragment under the key "InfoFragment". onCreate looks it up under the
     * same key after recreation, so the restored instance is reused.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.putFragment(outState, "InfoFragment", mInfoFragment!!)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager's restored instance is reused. On first creation a
        // new "topic" fragment is built with topic_id as it stands at this moment.
        if (savedInstanceState != null) {
            mInfoFragment = supportFragmentManager.getFragment(savedInstanceState, "InfoFragment") as InfoFragment

        } else mInfoFragment = InfoFragment.getInstance("topic", topic_id)


        supportFragmentManager.beginTransaction().replace(R.id.info,mInfoFragment!!).commit()

    }
    /**
     * Makes initData issue the detail request and the delayed fragment query once per activity
     * instance, even if initData is called again.
     */
    private var isFrist = true
    override fun initData() {
        if (isFrist){
            //专题详情
            mPresenter.getTopicInfo(topic_id)
            // Message 111 is handled by handler below, which then calls queryInfoByTopic on the
            // fragment with the current topic_id about 300 ms later.
            handler.sendEmptyMessageDelayed(111,300)
            isFrist =false
        }

    }

    //相册获取图片
    private var ACWindow: AlbumOrCameraPopupWindow? = null
    private var cropPhotoHelper: CropPhotoHelper? = null//辅助类

    private var rxPermissions: RxPermissions? = null
    /**
     * Creates the picker popup, crop helper, permission requester and shared dialog. The later
     * callbacks dereference these with !!, so they must exist first. dialog_center is reused for
     * the unfollow confirmation and both permission denials, and each use resets its content view
     * and rebinds its buttons.
     */
    override fun initView() {
        ACWindow = AlbumOrCameraPopupWindow(this@TagTopicDetailActivity, this)
        cropPhotoHelper = CropPhotoHelper(this@TagTopicDetailActivity)
        rxPermissions = RxPermissions(this)
        dialog_center =  BaseDialog(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.back_tag_topic).setOnClickListener(object : View.OnClickListener {//返回
            override fun onClick(v: View) {
                finish()
            }
        })
        // The topic comes from the title_tag_topic view, so it is the bundle title or, once
        // loaded, the server title.
        findViewById<ImageView>(R.id.join).setOnClickListener(object : View.OnClickListener {//参与专题
            override fun onClick(v: View) {

                val topic: String = findViewById<TextView>(R.id.title_tag_topic).text.toString()//获取标题
                ReleaseUtil.topic = topic
                ReleaseUtil.topic_come = "yes"
               showDg()
            }
        })

        // Shows the bundle title straight away; showTopicDetail overwrites it when the server
        // result arrives.
        findViewById<TextView>(R.id.tv_topic).text = topic_title
        findViewById<TextView>(R.id.title_tag_topic).text = topic_title

        //获取系统状态栏高度
        val layoutParams: ViewGroup.LayoutParams = findViewById<View>(R.id.view_system).layoutParams
        layoutParams.height = CommonUtils.getSystemStatusBarHeight()
        findViewById<View>(R.id.view_system).layoutParams = layoutParams


        // The toolbar is visible only while the app bar is fully collapsed. Expanding, or moving
        // into an intermediate state from either end, hides it. onInternediate leaves it as it is.
        val state = AppBarStateChangeListener()
        state.setOnStateChangedListener(object : AppBarStateChangeListener.OnStateChangedListener {
            override fun onInternediate() {
            }

            override fun onCollapsed() {
                //折叠的时候显示toolbar
                findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            }

            override fun onExpanded() {
                //展开的时候隐藏toolbar
                findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).visibility = View.GONE
            }

            override fun onInternediateFromExpand() {
                findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).visibility = View.GONE

            }

            override fun onInternediateFromCollapsed() {
                findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).visibility = View.GONE

            }
        })
        findViewById<android.support.design.widget.AppBarLayout>(R.id.appbar_tag_topic).addOnOffsetChangedListener(state)

        //关注
        findViewById<TextView>(R.id.follow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Acts only while isLoading is 0, so repeated taps during a pending request send
                // nothing. Taps before showTopicDetail sets tag are ignored.
                if (tag == null) return
                // Unfollowing needs confirmation: isLoading becomes 2 and cancelfollow runs only
                // from the confirm button. Cancel or a touch outside sends nothing. Following
                // skips the dialog and sets isLoading to 1 before dofollow.
                if (tag!!.follow_status == "yes") {//点过关注了，现在要取消


                    if (isLoading == 0) {
                        dialog_center!!.contentView(R.layout.dialog_center)
                                .canceledOnTouchOutside(true).show()
                        dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_concern)
                        // setOnClickListener replaces the listener bound by any earlier use of
                        // dialog_center, so confirm always acts on the current purpose.
                        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                            dialog_center!!.dismiss()
                            isLoading = 2
                            mPresenter.cancelfollow(topic_id)
                        }
                        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_center!!.dismiss() }


                    }
                } else {
                    if (isLoading == 0) {
                        isLoading = 1

                        mPresenter.dofollow(topic_id)
                    }
                }
            }
        })


    }

    /**
     * The "yes" flag set by the join button lasts only until this screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        ReleaseUtil.topic_come = "no"
    }

    /**
     * "topic_id" is required: the !! throws if the bundle lacks it. "topic_title" is optional and
     * otherwise stays the empty string.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        topic_id = bundle.getString("topic_id")!!
        if (bundle.containsKey("topic_title"))
            topic_title = bundle.getString("topic_title")!!

    }

    /**
     * Decides the join path from the saved draft. No stored JSON opens the picker. If the JSON
     * parses, the draft's image list is loaded: when ReleaseSave.isDelImg reports true the picker
     * opens, otherwise ReleaseActivity starts with draft="has". The parsed text is only logged.
     * Any exception, such as a parse error or a null list, falls back to the picker.
     */
    fun showDg() {
        //查本地发布草稿
        val json: String = AppPrefsUtils.getObj("laola_info_draft")
        if (json != "") {//有数据
            try {
                val data: Request.ReleaseDB = Gson().fromJson(json, Request.ReleaseDB::class.java)
                LogUtils.e("saber test", "数据data ==" + data.text)
                val datalist = ReleaseSave.getReleaseList(Request.IMGData::class.java)
                LogUtils.e("saber test", "datalist == " + datalist!!.size + "datalis " + datalist.toString())
                if (ReleaseSave.isDelImg(datalist!!)) {
                    showDialog()
                } else {
                    //传值
                    startActivity(ReleaseActivity::class.java, bundleOf("draft" to "has"))

                }

            } catch (e: Exception) {//空指针，解析错误，
                LogUtils.e("saber test", "解析错误列表为空")
                showDialog()

                e.printStackTrace()

            }
        } else {
            showDialog()

        }
    }

    /**
     * Shows the camera/album popup only when it exists and is not already on screen, so repeated
     * join taps do not stack it.
     */
    fun showDialog() {
        if (ACWindow != null && !ACWindow!!.isShowing) {
            ACWindow!!.showAtLocation(R.layout.activity_main)
        }
    }

    //检测相机权限，有权限直接打开相机
    override fun OnSelectCamera() {
        // Granted is true only when both camera and storage permission are held. takePhoto then
        // uses REQUEST_TACKPIC_CODE, which onActivityResult matches. On denial the confirm button
        // only dismisses the dialog and shows a toast.
        rxPermissions!!.request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        if (aBoolean!!) {

                            cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE)

                        } else {
                            dialog_center!!.contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true).show()
                            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                                dialog_center!!.dismiss()
                                Toast.makeText(this@TagTopicDetailActivity, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
                            }
                            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                                dialog_center!!.dismiss()
                            }
                        }
                    }

                })


    }

    /**
     * Asks only for storage permission. When granted it opens CutActivity directly without a
     * request code, so no result comes back through onActivityResult.
     */
    override fun OnSelectAlbum() {

        rxPermissions!!.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) //权限
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        if (aBoolean!!) {//有读写权限，让用户进选择界面
                            startActivity(Intent(this@TagTopicDetailActivity, CutActivity::class.java))

                        } else {//没有就提示
                            dialog_center!!.contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true).show()
                            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                                dialog_center!!.dismiss()
                                Toast.makeText(this@TagTopicDetailActivity, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
                            }
                            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                                dialog_center!!.dismiss()
                            }
                        }
                    }

                })


    }

    /**
     * Only RESULT_OK for REQUEST_TACKPIC_CODE is handled; every other result is ignored. The new
     * photo's path comes from cropPhotoHelper.mCurrentPhotoPath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constant.REQUEST_TACKPIC_CODE -> {

                    val paths = cropPhotoHelper!!.mCurrentPhotoPath//获取图片路径
                    val uri = Uri.fromFile(File(paths))
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)) //刷新系统相册

                    // Runs on a new thread that waits 200 ms after the scan broadcast, then calls
                    // startActivity for CutActivity from that background thread.
                    val runnable = Runnable {
                        try {
                            Thread.sleep(200)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                        startActivity(Intent(this@TagTopicDetailActivity, CutActivity::class.java))
                    }
                    Thread(runnable).start()

                }
            }
        }
    }
    /**
     * Built during field initialisation with the no-looper constructor, so it is bound to the
     * looper of the thread creating the activity. Returning false marks no message as consumed, so
     * the Handler's own handleMessage still runs, and message codes other than 111 are ignored
     * here.
     */
    val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {


            111 -> run {
                mInfoFragment!!.queryInfoByTopic(topic_id)
            }
        }
        false
    })
}
