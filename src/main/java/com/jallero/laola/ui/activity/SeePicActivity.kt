/*
 * Shows one picture as a screen-wide square over a blurred background and, when type is "mine",
 * lets the user replace it as their avatar. The chosen image goes through three steps: album pick,
 * crop, then upload through OssServiceUtil. A successful upload sends the new object key to
 * PersonalDataPresenter.doEdit, whose result either closes the screen or restores the old picture.
 * The upload service exists only after the presenter delivers a token to initOSS. The type and
 * path fields come from the extras bundle and decide both the button visibility and what head
 * shows.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.BlurBuilder
import cn.teltenor.common.utils.OssServiceUtil

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.PersonalDataPresenter
import com.jallero.laola.presenter.view.PersonalDataView
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utils.OssPrefsUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.UUID

import android.view.View

import kotlinx.android.synthetic.main.activity_see_pic.*

class SeePicActivity : AppMvpActivity<PersonalDataPresenter>(),PersonalDataView,OssServiceUtil.picResultCallback{
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    // User data from the presenter is not used on this screen.
    override fun setUserInfo(u: Request.UserInfoData) {

    }

    // Called after doEdit succeeds, and closes the screen the same way the cancel button does.
    override fun onSubmitSuccess() {
        finish()
        this.overridePendingTransition(-1, -1)
    }

    // Puts back the picture from the bundle, replacing the cropped preview that was shown before
    // the upload.
    override fun onSubmitFail() {
        Glide.with(this).load(path).into(head)
    }

    // The parameters are ignored. The key already stored in mAvatarUrl is sent as the new avatar,
    // and every other changeData field is null.
    override fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?) {
        mPresenter.doEdit(AppPrefsUtils.getString("sp_user_id"), Request.changeData(null, mAvatarUrl, null, null, null))
    }

    override fun onFailure() {
        // Requests a fresh OSS token, which re-runs initOSS. The cropped image is not re-sent and
        // the old picture comes back, so the user has to pick again.
        mPresenter.getOssToken()
        Glide.with(this).load(path).into(head)
        Toast.makeText(this@SeePicActivity, "图片上传失败", Toast.LENGTH_SHORT).show()

    }

    // ossService stays null until this runs, so an upload needs a token to have arrived first.
    override fun initOSS(s: Request.OssToken) {
        OssPrefsUtils.putOSS(s)
        OssServiceUtil.getInstance().init()
        // The callback stays registered with the shared instance until onDestroy removes it.
        ossService = OssServiceUtil.getInstance()
        ossService!!.setResultCallBack(this)
    }

    // Only "mine" fetches an OSS token and shows the album button. Any other value from the bundle
    // makes the screen view-only.
    private var type: String = "mine"
    private var path: String = ""
    private var ossService: OssServiceUtil? = null
    private var cropPhotoHelper: CropPhotoHelper? = null
    // Object key of the latest crop. It is set before asyncPutImage, so onSuccess submits the same
    // key that was uploaded.
    private var mAvatarUrl:String=""
    private var rxPermissions: RxPermissions? = null  //权限管理器
    private var dialog_center: BaseDialog? = null   //拍照dialog
    // Applied only to the cropped bitmap preview, not to the picture loaded from path.
    private val options: RequestOptions = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .centerCrop()
    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_see_pic
    }

    // Read once when the activity is constructed, and used for both the width and the height of
    // head.
    private val screenWidth = App.context.resources.displayMetrics.widthPixels//屏幕宽

    override fun initData() {
        btnCancel.setOnClickListener {
            this@SeePicActivity.finish()
            this@SeePicActivity.overridePendingTransition(-1, -1)
        }
        btnAlbum.setOnClickListener {
            openAlbum() //相册

        }
        // The token request leads to initOSS, which is what makes album uploads possible.
        if (type == "mine") {
            mPresenter.getOssToken()
        }

    }

    override fun initView() {
        dialog_center = BaseDialog(this)
        rxPermissions = RxPermissions(this) // where this is an Activity instance
        cropPhotoHelper = CropPhotoHelper(this)
        applyBlur()
        val layoutParams = head.layoutParams
        layoutParams.height = screenWidth
        layoutParams.width = screenWidth
        head.layoutParams = layoutParams
        Glide.with(this).load(path).into(head)
        if (type == "mine") {
            btnAlbum.visibility = View.VISIBLE
        } else {
            btnAlbum.visibility = View.GONE
        }

    }

    private fun applyBlur() {
        // The blurred bitmap is always set, but the background is shown only when BlurBuilder
        // reports that blurring took effect.
        iv_layout.setImageBitmap(BlurBuilder.blur(iv_layout))
        if (BlurBuilder.isBlurFlag()) {
            this.iv_layout.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what applyBlur set up and detaches this activity from the upload callbacks.
        BlurBuilder.recycle()
        ossService?.removeResultCallBack(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        type = bundle.getString("type")
        path = bundle.getString("path")
    }

    /**照片处理结果**/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks and crops are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            // Each result arrives in two passes. The album result starts a crop under
            // REQUEST_CROP_IMAGE_CODE, and that crop result comes back here to be uploaded.
            if (requestCode == Constant.REQUEST_CHOOSE_PHOTO_CODE) {
                if (data != null) {
                    cropPhotoHelper!!.cropRawByAlbum(data.data, Constant.REQUEST_CROP_IMAGE_CODE)
                } else {
                    Toast.makeText(this@SeePicActivity, "相册无返回值", Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == Constant.REQUEST_CROP_IMAGE_CODE) {
                val cropBitmap = cropPhotoHelper!!.getCropBitmap()
                if (cropBitmap != null) {
                    // The millisecond time plus a random UUID makes each upload key distinct,
                    // giving a form like avatar/<millis>_<uuid>.jpg.
                    mAvatarUrl= "avatar/${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg"
                    Glide.with(this).load(cropBitmap).apply(options)
                            .into(head)
                    // Copied to a local value so that the null check and the call use the same
                    // instance. With no token yet, onFailure restores the old picture and requests
                    // a token.
                    val service = ossService
                    if (service != null) {
                        service.asyncPutImage(mAvatarUrl,cropBitmap)
                    } else {
                        onFailure()
                    }
                } else {
                    Toast.makeText(this@SeePicActivity, "剪裁失败！", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    // 使用相册
    fun openAlbum() {
        // Storage permission is asked for each time the album button is pressed. If it is granted,
        // the album result returns to onActivityResult under REQUEST_CHOOSE_PHOTO_CODE.
        rxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        //用户已授予权限
                        cropPhotoHelper!!.openAlbum(Constant.REQUEST_CHOOSE_PHOTO_CODE) //打开系统相册
                    } else {
                        // If permission is refused, a dialog explains why. Both of its buttons
                        // only dismiss it, and confirm also shows a toast.
                        dialog_center!!.contentView(R.layout.dialog_center)
                                .canceledOnTouchOutside(true).show()
                        dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                            dialog_center!!.dismiss()
                            Toast.makeText(this@SeePicActivity, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()

                        }
                        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog_center!!.dismiss()
                        }
                    }
                }
    }
}
