/*
 * Shows and edits the user's profile. The fields come first from the launching bundle, then from
 * the presenter's getUserInfo answer, and each change goes out through edit() to the presenter's
 * doEdit. A change waits in pending until onSubmitSuccess copies it into the fields and redraws,
 * or onSubmitFail drops it. An avatar takes a longer path: the chooser popup asks for permissions,
 * CropPhotoHelper takes or picks and crops the image, and the bitmap is shown at once and uploaded
 * through OssServiceUtil. Only the upload's onSuccess sends the new key through edit(). Nickname
 * and signature are edited in their own activities and come back through onActivityResult.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.OssServiceUtil

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.PersonalDataPresenter
import com.jallero.laola.presenter.view.PersonalDataView
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.ui.view.CustomDatesPicker
import com.jallero.laola.utils.OssPrefsUtils
import com.jallero.laola.utils.UserPrefsUtils
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.kotlin.common.utils.AppPrefsUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.android.synthetic.main.activity_personal_data.*

/**
 * My profile: avatar (camera or album, cropped, uploaded to OSS), nickname, gender, birthday,
 * signature, and the way to my education list. Each change is saved through the presenter.
 */
class PersonalDataActivity : AppMvpActivity<PersonalDataPresenter>(), PersonalDataView,
        OssServiceUtil.picResultCallback, OnCameraOrAlbumSelectListener {

    // Profile values shown in the rows; set from the bundle, then replaced by setUserInfo and by
    // accepted edits.
    private var userName = ""
    private var avatar = ""
    private var gender = ""
    private var sign = ""
    /** "yyyy-MM-dd"; the server may send a full timestamp, of which only the date is kept. */
    private var birthday = ""
    /** The changes sent and not yet answered; applied to the rows when the server accepts one. */
    private var pending: Request.changeData? = null
    // OSS object key of the avatar being uploaded, built in onActivityResult; onSuccess sends it
    // to the server as the new avatar.
    private var mAvatarUrl = ""
    /** True from an avatar upload's start until the server has taken the new avatar. */
    private var uploading = false
    // Keeps initData from asking for an OSS token more than once; a failed upload or a crop with
    // no service asks again directly.
    private var tokenAsked = false

    // Null until initOSS has run with a token; a crop finished before then is not uploaded.
    private var ossService: OssServiceUtil? = null
    private var cropPhotoHelper: CropPhotoHelper? = null
    private var ACWindow: AlbumOrCameraPopupWindow? = null
    private var dialog_center: BaseDialog? = null
    private var rxPermissions: RxPermissions? = null

    // Shared Glide options: the loading image stands in while loading and on error, and the
    // picture is centre-cropped.
    private val options = RequestOptions().placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg).centerCrop()

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    override fun layoutId(): Int = R.layout.activity_personal_data

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        userName = bundle.getString("userName") ?: ""
        avatar = bundle.getString("avatar") ?: ""
        gender = bundle.getString("gender") ?: ""
        sign = bundle.getString("sign") ?: ""
        // take(10) keeps the "yyyy-MM-dd" part of a value such as "1990-05-01 00:00:00"; a shorter
        // value is kept whole.
        birthday = (bundle.getString("birthday") ?: "").take(10)
    }

    override fun initView() {
        dialog_center = BaseDialog(this)
        cropPhotoHelper = CropPhotoHelper(this)
        ACWindow = AlbumOrCameraPopupWindow(this, this)
        rxPermissions = RxPermissions(this)
        toolbar.setNavigationOnClickListener { finish() }
        rl_avatar.setOnClickListener {
            // The check keeps a second tap from showing the chooser again while it is open.
            if (!ACWindow!!.isShowing) ACWindow!!.showAtLocation(R.layout.activity_personal_data)
        }
        rl_nickname.setOnClickListener {
            // The current value is handed over through preferences; the new one comes back in
            // onActivityResult under REQUEST_NICKNAME.
            AppPrefsUtils.putString("sp_user_name", userName)
            startActivityForResult(Intent(this, NickNameActivity::class.java), REQUEST_NICKNAME)
        }
        rl_sign.setOnClickListener {
            AppPrefsUtils.putString("sp_user_sign", sign)
            startActivityForResult(Intent(this, SignActivity::class.java), REQUEST_SIGN)
        }
        rl_gender.setOnClickListener {
            // The first item maps to "M" and the second to "F"; only gender is set in the change,
            // so every other field stays null and is left alone.
            AlertDialog.Builder(this).setItems(arrayOf("男", "女")) { _, which ->
                edit(Request.changeData(null, null, if (which == 0) "M" else "F", null, null))
            }.show()
        }
        rl_birthday.setOnClickListener {
            // Now is the latest time the picker offers, and "1949-10-01 00:00" the earliest.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
            // Only the part of the picked time before the first space is sent as the birthday.
            val picker = CustomDatesPicker(this, CustomDatesPicker.ResultHandler { time ->
                edit(Request.changeData(null, null, null, time.split(" ")[0], null))
            }, "1949-10-01 00:00", now)
            picker.setIsLoop(false)
            // With no birthday yet the picker opens at now; otherwise at the stored date with a
            // zero time, in the same "yyyy-MM-dd HH:mm" form as its bounds.
            picker.show(if (birthday.isEmpty()) now else "$birthday 00:00")
        }
        rl_edu.setOnClickListener {
            // Opening the education list clears the "new" dot here and on the mine tab.
            AppPrefsUtils.putBoolean("laola_edu_frist", true)
            startActivity(Intent(this, SchoolListActivity::class.java))
        }
        showUser()
        showAvatar()
    }

    override fun initData() {
        mPresenter.getUserInfo()
        // The token is asked for only once here; later requests come from onFailure or from a crop
        // finished with no service.
        if (!tokenAsked) {
            tokenAsked = true
            mPresenter.getOssToken()
        }
    }

    private fun showUser() {
        tv_nickname.text = userName
        tv_gender.text = when (gender) {
            "M" -> "男"
            "F" -> "女"
            else -> ""
        }
        tv_birthday.text = birthday
        tv_sign.text = sign
        // The dot shows until the education list has been opened once, which sets the flag.
        v_edu_dot.visibility = if (AppPrefsUtils.getBoolean("laola_edu_frist")) View.GONE else View.VISIBLE
    }

    private fun showAvatar() {
        Glide.with(this).load(avatar).apply(options).into(headImg)
    }

    // Merges c into pending field by field, with newer non-null values winning: a pending gender
    // "M" plus a new birthday gives both. Only c is sent, because the earlier change already went
    // out with its own doEdit.
    private fun edit(c: Request.changeData) {
        // A change made while another still waits joins it, so the first reply applies both.
        pending = pending?.let { p -> Request.changeData(c.username ?: p.username, c.avatar ?: p.avatar,
                c.gender ?: p.gender, c.birthday ?: p.birthday, c.sign ?: p.sign) } ?: c
        mPresenter.doEdit(AppPrefsUtils.getString("sp_user_id"), c)
    }

    // The server's values replace the local ones and are stored through UserPrefsUtils; while an
    // upload runs, the avatar view keeps the local bitmap.
    override fun setUserInfo(u: Request.UserInfoData) {
        userName = u.username
        avatar = u.avatar
        gender = u.gender
        sign = u.sign
        birthday = u.birthday.take(10)
        UserPrefsUtils.putUserInfo(u)
        showUser()
        if (!uploading) showAvatar()
    }

    // Copies each non-null field of the pending change into the local values. The avatar is not
    // copied; getUserInfo fetches it again and redraws it.
    override fun onSubmitSuccess() {
        pending?.let { c ->
            c.username?.let { userName = it }
            c.gender?.let { gender = it }
            c.birthday?.let { birthday = it }
            c.sign?.let { sign = it }
            if (c.avatar != null) {
                // Cleared before getUserInfo so that its answer redraws the avatar.
                uploading = false
                mPresenter.getUserInfo()
            }
        }
        pending = null
        showUser()
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
    }

    override fun onSubmitFail() {
        // The cropped bitmap was already on screen, so the stored avatar is drawn again.
        if (pending?.avatar != null) showAvatar()
        pending = null
        uploading = false
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show()
    }

    // Stores the token, then sets up the shared OssServiceUtil again and registers this activity
    // for upload results; onDestroy unregisters it.
    override fun initOSS(s: Request.OssToken) {
        OssPrefsUtils.putOSS(s)
        OssServiceUtil.getInstance().init()
        ossService = OssServiceUtil.getInstance()
        ossService!!.setResultCallBack(this)
    }

    // The new key goes through edit(); uploading stays true until the server accepts or refuses
    // it.
    override fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?) {
        edit(Request.changeData(null, mAvatarUrl, null, null, null))
    }

    // Restores the old avatar and asks for a new token; its answer runs initOSS again before the
    // next upload.
    override fun onFailure() {
        uploading = false
        showAvatar()
        mPresenter.getOssToken()
        Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show()
    }

    // Shown when a permission is refused; the confirm button only dismisses it and shows a toast.
    private fun showPermissionDialog() {
        dialog_center!!.contentView(R.layout.dialog_center).canceledOnTouchOutside(true).show()
        dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog_center!!.dismiss()
            Toast.makeText(this, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
        }
        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_center!!.dismiss() }
    }

    override fun OnSelectCamera() {
        // Both permissions must be granted; otherwise the permission dialog is shown.
        rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE) else showPermissionDialog()
                }
    }

    override fun OnSelectAlbum() {
        rxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) cropPhotoHelper!!.openAlbum(Constant.REQUEST_CHOOSE_PHOTO_CODE) else showPermissionDialog()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results of every request are ignored, including the RESULT_CANCELED that
        // CropPhotoHelper sends itself when its own crop fails.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_NICKNAME -> {
                userName = data?.getStringExtra("username") ?: userName
                showUser()
            }
            REQUEST_SIGN -> {
                sign = data?.getStringExtra("sign") ?: sign
                showUser()
            }
            // The camera wrote to the file that CropPhotoHelper chose, so no intent data is needed
            // here.
            Constant.REQUEST_TACKPIC_CODE -> cropPhotoHelper!!.cropRawByCamera(Constant.REQUEST_CROP_IMAGE_CODE)
            Constant.REQUEST_CHOOSE_PHOTO_CODE ->
                if (data?.data != null) {
                    cropPhotoHelper!!.cropRawByAlbum(data.data, Constant.REQUEST_CROP_IMAGE_CODE)
                } else {
                    Toast.makeText(this, "相册无返回值", Toast.LENGTH_SHORT).show()
                }
            Constant.REQUEST_CROP_IMAGE_CODE -> {
                val bitmap = cropPhotoHelper!!.getCropBitmap()
                if (bitmap == null) {
                    Toast.makeText(this, "剪裁失败！", Toast.LENGTH_SHORT).show()
                } else if (ossService == null) {
                    mPresenter.getOssToken()
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show()
                } else {
                    // The key is made unique from the current milliseconds and a random UUID. The
                    // bitmap is shown before the upload ends, and uploading keeps setUserInfo from
                    // drawing over it.
                    mAvatarUrl = "avatar/${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg"
                    uploading = true
                    Glide.with(this).load(bitmap).apply(options).into(headImg)
                    ossService!!.asyncPutImage(mAvatarUrl, bitmap)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that the shared service no longer calls back into a destroyed activity.
        ossService?.removeResultCallBack(this)
    }

    companion object {
        /**
         * Request codes for the two text editors; the photo and crop codes come from Constant.
         */
        private const val REQUEST_NICKNAME = 1
        private const val REQUEST_SIGN = 2
    }
}
