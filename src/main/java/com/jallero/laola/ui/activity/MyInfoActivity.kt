/*
 * Shows the signed-in user's profile screen: a header filled from data the injected MinePresenter
 * delivers to setUserInfo, and a three-page ViewPager of dynamic, message and collection
 * fragments. onResume picks the path. With a stored user id, it asks the presenter for user info
 * and posts a delayed handler message that refreshes all three fragments. Without one, setNoData
 * shows placeholders. The dialog, popup, crop helper and permission object made in initView are
 * dereferenced with !! in the later callbacks, so those callbacks rely on initView having run. A
 * camera or album choice from the popup requests permissions first, and a taken photo returns
 * through onActivityResult on its way to CutActivity.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.BlurBuilder
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.MinePresenter
import com.jallero.laola.presenter.view.MineView
import com.jallero.laola.ui.adapter.BaseFragmentAdapter
import com.jallero.laola.ui.fragment.CollectionMainFragment
import com.jallero.laola.ui.fragment.DynamicFragment
import com.jallero.laola.ui.fragment.MessageFragment
import com.jallero.laola.ui.fragment.MineFragment
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.jallero.laola.utlis.ReleaseSave
import com.jallero.laola.utlis.isLogined
import com.tbruyelle.rxpermissions2.RxPermissions

import crossoverone.statuslib.StatusUtil

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_mine.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class MyInfoActivity : AppMvpActivity<MinePresenter>(), MineView, ViewPager.OnPageChangeListener, OnCameraOrAlbumSelectListener {

    override fun showError() {

    }


    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_mine
    }

    /**
     * Builds the Dagger graph from the base activity's component so that mPresenter is filled
     * before the next step uses it.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // Links the presenter back to this view so its results arrive in setUserInfo or showError;
        // this needs inject to have run just above.
        mPresenter.mView = this
    }



    /**
     * Created in initView; OnSelectCamera starts a capture with it, and onActivityResult later
     * reads the photo path it stored.
     */
    private var cropPhotoHelper: CropPhotoHelper?=null

    /**
     * One dialog is shared by both permission-denied branches; each denial sets its content view
     * and button listeners again before use.
     */
    private var dialog_center: BaseDialog?=null

    var rxPermissions:RxPermissions?=null


    /**
     * Stays null until setUserInfo runs; the profile, fans, follow and avatar click handlers do
     * nothing while it is null.
     */
    var user:Request.UserInfoData?=null



    /**
     * Popup whose camera and album choices call back into this activity through
     * OnCameraOrAlbumSelectListener.
     */
    private var ACWindow: AlbumOrCameraPopupWindow?=null

    override fun toLogin() {
        startActivity(intentFor<LoginActivity>())
    }


    /**
     * Returns a MineFragment, not this activity; it sets an empty arguments Bundle and assigns the
     * title straight to mTitle instead of storing it in the bundle.
     */
    companion object {
        //传入标题参数
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }


    /**
     * Decides between reopening a saved draft and showing the camera/album popup. An empty stored
     * value, a failed parse, or a true result from ReleaseSave.isDelImg all lead to showDialog.
     * Only a parsed draft with a false isDelImg result opens ReleaseActivity with the extra
     * "draft" set to "has".
     */
    fun showDg() {

        var draftinfos =  AppPrefsUtils.getObj("laola_info_draft")

        if (draftinfos!= ""){

            try {
                var data:Request.ReleaseDB?=null
                // Gson throws on malformed JSON; the catch below turns that into the popup instead
                // of a crash.
                data= Gson().fromJson(draftinfos,Request.ReleaseDB::class.java)

                LogUtils.e("saber test","数据data =="+data.text)

                var datalist:MutableList<Request.IMGData>
                datalist=  ReleaseSave.getReleaseList(Request.IMGData::class.java)

                LogUtils.e("saber test","datalist == "+datalist.size+"datalis "+datalist.toString())

                var res=    ReleaseSave.isDelImg(datalist)
                if (res){
                    showDialog()
                }else{
                    startActivity(ReleaseActivity::class.java, bundleOf("draft" to "has"))
                }

            }catch (e:Exception){
                LogUtils.e("saber test","解析错误列表为空")
                showDialog()
                e.printStackTrace()
            }


        }else {
            showDialog()
        }
    }

    /**
     * Shows the popup only when it exists and is not already open, so repeated calls cannot stack
     * it and calls before initView do nothing.
     */
    fun showDialog() {
        if (ACWindow!=null &&!ACWindow!!.isShowing) {
            ACWindow!!.showAtLocation(R.layout.activity_main)
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Index 1 is the message fragment, the second entry in setupViewPager's list, so it reloads
     * each time its tab is selected.
     */
    override fun onPageSelected(position: Int) {
        if (position==1){
            fragment_message.toRefresh()
        }

    }







    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0,R.color.white)
        StatusUtil.setSystemStatus(this, true, true)//是否沉浸状态栏
        dialog_center=  BaseDialog(this)

        ACWindow= AlbumOrCameraPopupWindow(this,this)

        cropPhotoHelper= CropPhotoHelper(this)

        rxPermissions = RxPermissions(this)

        // The navigation arrow simply closes this screen.
        toolbar.setNavigationOnClickListener {
            finish()
        }
        setting.setOnClickListener {
            // Each click handler below checks login first and sends logged-out users to
            // LoginActivity through toLogin.
            if (isLogined()) {
                startActivity(intentFor<SettingActivity>());
            } else {
                toLogin()
            }
        }
        personal_data.setOnClickListener {
            if (isLogined()) {
                if (user!=null){
                    // Passes five profile fields as extras, read from the last UserInfoData
                    // received.
                    startActivity(PersonalDataActivity::class.java, bundleOf(
                            "userName" to user!!.username,
                            "avatar" to user!!.avatar,
                            "gender" to user!!.gender,
                            "sign" to user!!.sign,
                            "birthday" to user!!.birthday
                    ))

                }


            }else{
                toLogin()
            }
        }

        ll_fans.setOnClickListener {
            if (isLogined()){
                if (user !=null){
                    // The numeric id is converted to a string before being passed;
                    // UserFollowActivity below gets it the same way.
                    startActivity(UserFansActivity::class.java, bundleOf("userid" to user!!.id.toString()))
                }

            }else
                toLogin()
        }

        ll_follow.setOnClickListener {
            if (isLogined()){
                if (user!=null){
                    startActivity(UserFollowActivity::class.java, bundleOf("userid" to user!!.id.toString()))
                }

            }else
                toLogin()
        }

        headImg.setOnClickListener {

            if (isLogined()){
                if (user!=null){
                    if (!TextUtils.isEmpty(user!!.avatar)){
                        // The blurred snapshot is taken before SeePicActivity starts, while this
                        // screen is still in front.
                        BlurBuilder.snapShotWithoutStatusBar(this@MyInfoActivity)
                        startActivity(SeePicActivity::class.java, bundleOf("type" to "mine","path" to user!!.avatar))
                        overridePendingTransition(-1, -1)
                    }

                }
            }else
                toLogin()
        }


        // Pages must be attached here, because onResume and the handler later call into these
        // fragment instances.
        val pager = findViewById<ViewPager>(R.id.viewpager)
        setupViewPager(pager)

    }

     /**
      * Fills the header from one UserInfoData and keeps it in user for the click handlers.
      */
     override fun setUserInfo(u: Request.UserInfoData) {
         user=u
         ll_uesr.visibility=View.VISIBLE

         titleName.text=u.username
         Glide.with(App.context)
                 .load(u.avatar)
                 .apply(options)
                 .into(headImg)


         // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
         // between KOL and non-KOL users.
         if (u.is_kol=="yes"){
             ertification.visibility=View.VISIBLE
         }else{
             ertification.visibility=View.INVISIBLE
         }

         follow.text = u.follows_count
         fans.text = u.fans_count
         love_and_collect.text = u.fav_and_col_count

         sex.visibility=View.VISIBLE

         // Only "F" selects the girl icon; any other value, including an empty one, shows the boy
         // icon.
         if (u.gender=="F"){
             Glide.with(App.context)
                     .load(R.mipmap.girl)
                     .into(sex)

         }else{
             Glide.with(App.context)
                     .load(R.mipmap.boy)
                     .into(sex)

         }

         // The text is set before the emptiness check; an empty age hides both the value and its
         // label.
         age.text= u.age+"岁"
         if ("" == u.age) {
             age.visibility = View.GONE
             age_l.visibility= View.GONE
         } else {
             age.visibility = View.VISIBLE
             age_l.visibility= View.VISIBLE
         }
         // edu must be non-null here, since every use below dereferences it with !!.
         if ("" == u.edu!!.college_name) {
             school.visibility = View.GONE
             authentication.visibility = View.GONE
             school_1.visibility= View.GONE
         } else {
             school.visibility = View.VISIBLE
             authentication.visibility = View.VISIBLE
             school_1.visibility= View.VISIBLE
         }

         if ("" == u.sign) {
             signature.visibility = View.GONE

         } else {
             signature.visibility = View.VISIBLE
         }

         if ("" == u.edu!!.graduate_year) {
             graduation.visibility = View.GONE
         } else {
             graduation.visibility = View.VISIBLE
         }

         school.text= u.edu!!.college_name

         // This overrides the authentication visibility set above. For example, a non-empty
         // college name with verified other than "yes" ends up GONE.
         if ("yes" == u.edu!!.verified) {
             authentication.visibility = View.VISIBLE
         } else
             authentication.visibility = View.GONE


         // Appends a suffix to the graduation year.
         graduation.text=u.edu!!.graduate_year+"er"


         // The text is assigned only when sign is non-empty; an empty sign hides the view and
         // leaves its old text.
         if (u.sign =="") {
             signature.visibility=View.GONE
         } else {
             signature.text = u.sign
             signature.visibility=View.VISIBLE
         }

    }

    /**
     * Runs on every resume, so returning from settings or editing reloads the profile. A non-empty
     * "sp_user_id" triggers a fetch and, 300 ms later, a refresh of all three fragments; an empty
     * id shows placeholders.
     */
    override fun onResume() {
        super.onResume()
        if ("" != AppPrefsUtils.getString("sp_user_id")){
            mPresenter.getUserInfo()

            handler.sendEmptyMessageDelayed(111, 300)

        }else{
            setNoData()
        }

    }

    /**
     * Tab titles in the same order as the fragment list built in setupViewPager.
     */
    private val mTitles = arrayOf("浪记", "消息", "收藏")
    /**
     * Fragments are created with the activity so the handler and onPageSelected can call toRefresh
     * on fixed instances.
     */
    var fragment_dynamic = DynamicFragment()
    var fragment_message = MessageFragment()
    var fragment_collection = CollectionMainFragment()

    /**
     * Placeholder and error use the same image; setUserInfo and setNoData share these options for
     * the avatar.
     */
    val options = RequestOptions().placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .centerCrop()


    /**
     * Logged-out state: hides the user row and shows dashes in the three counters.
     */
    private fun setNoData() {
        ll_uesr.visibility=View.GONE
        titleName.text="小海浪"

        Glide.with(App.context)
                .load(R.mipmap.img_loading_bg)
                .apply(options)
                .into(headImg)

        ertification.visibility=View.INVISIBLE


        follow.text = "—"
        fans .text= "—"
        love_and_collect .text= "—"

        signature.visibility=View.INVISIBLE

    }



    /**
     * Message 111 is the refresh signal posted by onResume. Returning false lets the Handler's own
     * handleMessage run afterwards as well.
     */
    val handler = Handler(Handler.Callback { msg: Message ->

        if (msg.what == 111){

            fragment_dynamic.toRefresh()
            fragment_message.toRefresh()
            fragment_collection.toRefresh()
        }

        false })

    /**
     * Builds the adapter from a fixed three-fragment list and ties the tabs to the pager.
     */
    private fun setupViewPager(viewPager: ViewPager) {


        val list = ArrayList<Fragment>(3)

        list.clear()

        list.add(fragment_dynamic)
        list.add(fragment_message)
        list.add(fragment_collection)



        viewPager.adapter = BaseFragmentAdapter(supportFragmentManager, list, mTitles)
        // With three pages, a limit of 2 keeps the other two pages retained from any position.
        viewPager.offscreenPageLimit = 2

        // Tab labels come from the adapter, which received mTitles.
        tab.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Needs both camera and storage permission. Once granted, the capture result returns to
     * onActivityResult under REQUEST_TACKPIC_CODE.
     */
    override fun OnSelectCamera() {
        //拍照
        rxPermissions!!
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    granted ->
                    if (granted) {
                        cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE)
                    } else {
                        // On denial, the shared dialog is shown. Its confirm button dismisses it
                        // and shows a toast; its cancel button only dismisses it.
                        dialog_center!!
                                .contentView(R.layout.dialog_center)
                                .canceledOnTouchOutside(true)
                                .show()

                        dialog_center!!.findViewById<TextView>(R.id.tv_title).setText(resources.getString(R.string.permission_camera))
                        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

                            dialog_center!!.dismiss()

                            //弹出Toast提示用户进行权限的设置
                            Toast.makeText(this@MyInfoActivity,"去设置界面开启相关权限",Toast.LENGTH_SHORT).show()                      }

                        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {

                            dialog_center!!.dismiss()
                        }
                    }
                }

    }


    /**
     * The album path needs only storage permission and opens CutActivity directly, with no result
     * round-trip.
     */
    override fun OnSelectAlbum() {
            //相册

        rxPermissions!!
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    granted ->
                    if (granted) {
                        startActivity<CutActivity>()
                    } else {
                        dialog_center!!.contentView(R.layout.dialog_center)
                                .canceledOnTouchOutside(true)
                                .show()

                        dialog_center!!.findViewById<TextView>(R.id.tv_title).setText(resources.getString(R.string.permission_camera))
                        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

                            dialog_center!!.dismiss()

                            //弹出Toast提示用户进行权限的设置
                            Toast.makeText(this@MyInfoActivity,"去设置界面开启相关权限",Toast.LENGTH_SHORT).show()                      }

                        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {

                            dialog_center!!.dismiss()
                        }


                    }
                }

    }





    /**
     * Acts only on a successful capture. The photo path comes from cropPhotoHelper, not from the
     * returned Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.REQUEST_TACKPIC_CODE) {
                //扫描图片呈现到图库
                val mCurrentPhotoPath = cropPhotoHelper!!.mCurrentPhotoPath
                val file = File(mCurrentPhotoPath)
                val localUri = Uri.fromFile(file)
                // Broadcasts a media-scanner request for the new file so it appears in the
                // gallery.
                val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri)
                this.sendBroadcast(localIntent)
                // Starts CutActivity from a background thread after a 200 ms pause; an interrupted
                // sleep is logged and CutActivity still starts.
                val runnable = Runnable {
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    startActivity<CutActivity>()
                }
                Thread(runnable).start()
            }
        }
    }
}
