/*
 * Collects the last sign-up details (nickname, gender and an optional avatar) and submits them
 * with the region, phone, code and password passed in through the launch bundle. initData asks the
 * presenter for an upload token, and the presenter answers through initOSS, which makes uploads
 * possible. A tap on the avatar opens a camera-or-album popup; after permissions are granted, the
 * picked image is cropped and the crop is uploaded under a fresh object key held in mAvatarUrl. A
 * third-party sign-up also passes sns_token, name, gender and avatar, which prefill the form.
 * Registration goes through the presenter, which calls goMain on success.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.utils.OssServiceUtil

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerUserComponent
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.presenter.UserInfoFillPresenter
import com.jallero.laola.presenter.view.UserInfoFillView
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utils.OssPrefsUtils
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xiaomi.mipush.sdk.MiPushClient

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_userinfo_fillin.*

import java.util.UUID

class UserInfoFillActivity : AppMvpActivity<UserInfoFillPresenter>(), UserInfoFillView, OssServiceUtil.picResultCallback, OnCameraOrAlbumSelectListener {
    private var ACWindow: AlbumOrCameraPopupWindow? = null
    private var cropPhotoHelper: CropPhotoHelper? = null
    private var dialog_center: BaseDialog? = null
    private var ossService: OssServiceUtil? = null
    var rxPermissions: RxPermissions? = null
    /**
     * Holds either the remote avatar URL from a third-party sign-up or the object key of the last
     * cropped upload; it is sent as the avatar at registration and stays empty after a phone
     * sign-up with no picture.
     */
    private var mAvatarUrl: String? = ""
    private var region: String? = ""
    private var phone: String? = ""
    private var code: String? = ""
    private var pwd: String? = ""
    /**
     * Either "F" or "M" once a gender button has been tapped or a third-party gender was passed
     * in; empty until then.
     */
    private var gender: String? = ""
    private var sns_token: String? = ""
    private var username: String? = ""

    override fun injectComponent() {
        DaggerUserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        // The presenter gets its view only after injection has created it, so the inject call must
        // run first.
        mPresenter.setMView(this)
    }

    /**
     * ossService stays null until this runs. A crop that comes back before it asks for the token
     * again.
     */
    override fun initOSS(s: Request.OssToken) {
        // The token is stored before init() runs. setResultCallBack then sends upload results to
        // this activity's onSuccess and onFailure.
        OssPrefsUtils.putOSS(s)
        OssServiceUtil.getInstance().init()
        ossService = OssServiceUtil.getInstance()
        ossService!!.setResultCallBack(this)
    }

    override fun goMain(t: Request.LaOLaToken) {
        // The push account alias is prefixed by build state, so user_id 42 becomes "rc_42" in a
        // release build and "beta_42" otherwise.
        if (Constant.VERSION_STATE == Constant.VERSION_RELEASE) {
            MiPushClient.setUserAccount(this, "rc_" + t.user_id, null)
        } else {
            MiPushClient.setUserAccount(this, "beta_" + t.user_id, null)
        }
        CommonUtils.closeKeyBoard(this)
        startActivity(Intent(this@UserInfoFillActivity, SchoolAddListActivity::class.java))
        // Finishing removes the form from the back stack, so Back from the school list does not
        // return to it.
        this@UserInfoFillActivity.finish()
    }

    /**
     * These options serve every avatar load, whether from a URL or from a cropped bitmap; the same
     * image shows while loading and on error.
     */
    val options = RequestOptions().placeholder(R.mipmap.img_loading_bg).error(R.mipmap.img_loading_bg)
        .centerCrop()

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        dialog_center = BaseDialog(this)
        rxPermissions = RxPermissions(this)
        cropPhotoHelper = CropPhotoHelper(this)
        ACWindow = AlbumOrCameraPopupWindow(this, this)
        // The two gender buttons work as a pair. Tapping one deselects the other and swaps the two
        // label colours, so at most one is ever selected.
        w.setOnClickListener {
            gender = "F"
            m.isSelected = false
            w.isSelected = true
            men.setTextColor(resources.getColor(R.color.text_dark))
            women.setTextColor(resources.getColor(R.color.text_light_dark))
            switchRegistBtn()
        }
        m.setOnClickListener {
            gender = "M"
            w.isSelected = false
            m.isSelected = true
            women.setTextColor(resources.getColor(R.color.text_dark))
            men.setTextColor(resources.getColor(R.color.text_light_dark))
            switchRegistBtn()
        }
        // Only afterTextChanged matters: each edit re-evaluates whether the next button may be
        // enabled.
        nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                switchRegistBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        next.setOnClickListener {
            LogUtils.e(
                "saber test",
                "region>>" + this.region + "phone>>" + this.phone + "gender>>" + this.gender)
            // Trimming means a nickname of only spaces is rejected here, even though
            // switchRegistBtn enables the button for it.
            if (TextUtils.isEmpty(nickname.text.toString().trim())) {
                Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show()
            } else {
                if (nickname.text.toString().contains("@")||nickname.text.toString().contains("#")||nickname.text.toString().contains("Ψ")){
                    Toast.makeText(this, "昵称不可包含空格@#Ψ等特殊字符，请修改", Toast.LENGTH_SHORT).show()
                } else{
                    // Each !! requires its field to be non-null. The fields start as empty
                    // strings, but onExtraBundleReceived overwrites them with whatever the bundle
                    // holds for each key.
                    mPresenter.registerUser(
                        this.region!!,
                        this.phone!!,
                        this.code!!,
                        this.nickname.text.toString(),
                        this.pwd!!,
                        this.gender!!,
                        this.mAvatarUrl!!,
                        this.sns_token!!
                    )}
            }
        }

        headImg.setOnClickListener {
            // The popup is shown only when it is not already visible, so repeated taps do not
            // stack it.
            if (ACWindow != null && !ACWindow!!.isShowing) {
                ACWindow!!.showAtLocation(R.layout.activity_userinfo_fillin)
            }
        }
    }

    private fun switchRegistBtn() {
        // Enabled only when the nickname is non-empty and one gender is selected. For example,
        // nickname "a" with neither button selected leaves the button disabled.
        next.isEnabled = !(nickname.text.toString() == "" || (!w.isSelected && !m.isSelected))
    }

    override fun OnSelectCamera() {
        // RxPermissions emits one true only when both camera and storage permission are granted;
        // if either is refused, the dialog is shown instead.
        rxPermissions!!.request(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (granted!!) {
                cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE)
            } else {
                // The shared dialog is rebuilt on each denial, and its confirm and cancel
                // listeners are bound again every time.
                dialog_center!!.contentView(R.layout.dialog_center)
                    .canceledOnTouchOutside(true)
                    .show()
                dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    dialog_center!!.dismiss()
                    Toast.makeText(this, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
                }
                dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog_center!!.dismiss()
                }
            }
        }

    }

    /**
     * The album needs only storage permission. The denial dialog is the same one the camera path
     * uses.
     */
    override fun OnSelectAlbum() {
        rxPermissions!!.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (granted!!) {
                cropPhotoHelper!!.openAlbum(Constant.REQUEST_CHOOSE_PHOTO_CODE)
            } else {
                dialog_center!!.contentView(R.layout.dialog_center)
                    .canceledOnTouchOutside(true)
                    .show()
                dialog_center!!.findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.permission_camera)
                dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    dialog_center!!.dismiss()
                    Toast.makeText(this, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
                }
                dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog_center!!.dismiss()
                }
            }
        }
    }

    /**
     * The region, phone, code and password keys are read for every launch. The sns_token key marks
     * a third-party sign-up and triggers the prefill below.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        region = bundle.getString("region")
        phone = bundle.getString("phone")
        code = bundle.getString("code")
        pwd = bundle.getString("pwd")
        if (bundle.containsKey("sns_token")) {
            sns_token = bundle.getString("sns_token")
            username = bundle.getString("username")
            mAvatarUrl = bundle.getString("avatar")
            gender = bundle.getString("gender")
            LogUtils.e(
                "saber test",
                "username==" + username + "   avatar==" + mAvatarUrl + "  gender==" + gender)
            // setText fires the TextWatcher before any gender is selected, so the switchRegistBtn
            // calls in the branches below re-check the button once gender is set.
            nickname.setText(username)
            // Any value other than "F", including null, is treated as "M".
            if (gender == "F") {
                gender = "F"
                m.isSelected = false
                w.isSelected = true
                men.setTextColor(resources.getColor(R.color.text_dark))
                women.setTextColor(resources.getColor(R.color.text_light_dark))
                switchRegistBtn()
            } else {
                gender = "M"
                w.isSelected = false
                m.isSelected = true
                women.setTextColor(resources.getColor(R.color.text_dark))
                men.setTextColor(resources.getColor(R.color.text_light_dark))
                switchRegistBtn()
            }
            Glide.with(this@UserInfoFillActivity).load(mAvatarUrl).apply(options).into(headImg)
        } else {
            LogUtils.e("saber test", "传值失败")
        }
    }

    /**
     * Starts the token request that ends in initOSS. Until it arrives, ossService is null and
     * crops cannot be uploaded.
     */
    override fun initData() {
        mPresenter.getOssToken()
    }

    /**
     * Success changes nothing, because mAvatarUrl already holds the object key assigned before the
     * upload started.
     */
    override fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?) {
    }

    /**
     * A failed upload puts back the avatar the form came with (none after a phone sign-up), so
     * registration sends no key for a picture the server doesn't have.
     */
    override fun onFailure() {
        mAvatarUrl = intent.getStringExtra("avatar") ?: ""
        Glide.with(this@UserInfoFillActivity).load(mAvatarUrl).apply(options).into(headImg)
        Toast.makeText(this@UserInfoFillActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. The path runs from a camera or album result,
        // through a crop request, to the crop result, where the upload starts.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constant.REQUEST_TACKPIC_CODE ->
                    //需要裁剪
                    cropPhotoHelper!!.cropRawByCamera(Constant.REQUEST_CROP_IMAGE_CODE)
                Constant.REQUEST_CHOOSE_PHOTO_CODE ->
                    if (data != null) {
                        //需要裁剪
                        cropPhotoHelper!!.cropRawByAlbum(data.data, Constant.REQUEST_CROP_IMAGE_CODE)
                    }else{
                        Toast.makeText(this@UserInfoFillActivity, "相册无返回值", Toast.LENGTH_SHORT).show()
                    }
                Constant.REQUEST_CROP_IMAGE_CODE -> {
                    val bitmap = cropPhotoHelper!!.cropBitmap
                    if (bitmap != null && ossService == null) {
                        // No upload token yet: it is asked for again and the avatar stays as it was.
                        mPresenter.getOssToken()
                    } else if (bitmap != null) {
                        // The key joins the current millis and a random UUID so each crop gets a
                        // distinct object, for example "avatar/1234_<uuid>.jpg". It is assigned
                        // before the upload, so registering during an upload sends this key, and
                        // onFailure resets it if the upload fails.
                        mAvatarUrl = "avatar/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg"
                        // The local bitmap is shown at once as a preview, without waiting for the
                        // upload to finish.
                        Glide.with(this@UserInfoFillActivity).load(bitmap).apply(options).into(headImg)
                        //上传到阿里云
                        ossService!!.asyncPutImage(mAvatarUrl, bitmap)
                    } else {
                        Toast.makeText(this@UserInfoFillActivity, "剪裁失败！", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_userinfo_fillin
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the callback stops upload results that arrive after destruction from reaching
        // this activity.
        ossService?.removeResultCallBack(this)
    }
}
