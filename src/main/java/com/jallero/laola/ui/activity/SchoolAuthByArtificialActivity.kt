/*
 * Lets the user build a set of up to nine proof photos, upload each one to OSS storage, and submit
 * the uploaded object keys together with an education id for manual review. On startup the
 * presenter fetches an OSS token, and initOSS turns it into the shared upload service. A photo
 * from the camera or album comes back through onActivityResult, starts an async upload and is
 * appended to two index-aligned lists: lst_auth holds bitmaps shown by the adapter, and
 * lst_auth_upload holds the matching keys sent on submit. The upload callbacks then either enable
 * submitting or drop the last entry, and deleting an item removes the same position from both
 * lists.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.utils.OssServiceUtil
import cn.teltenor.common.utils.SDCardUtils

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SchoolAuthByArtificialPresenter
import com.jallero.laola.presenter.view.SchoolAuthByArtificialView
import com.jallero.laola.ui.adapter.AuthImgAdapter
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utils.OssPrefsUtils
import com.jallero.laola.utlis.BitmapUtil
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder

import crossoverone.statuslib.StatusUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_school_auth_artificial.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

class SchoolAuthByArtificialActivity : AppMvpActivity<SchoolAuthByArtificialPresenter>(), SchoolAuthByArtificialView,
        OnCameraOrAlbumSelectListener,
        OssServiceUtil.picResultCallback, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Wraps lst_auth directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    lateinit var adapter: AuthImgAdapter

    /**
     * Passes the review type and message to the result screen under the keys "type" and "msg",
     * then finishes so Back does not return to this form.
     */
    override fun toResult(auth: Request.AuthModel) {
        toast("提交成功")
        startActivity(SchoolAuthResultActivity::class.java, bundleOf("type" to auth.type, "msg" to auth.msg))
        finish()
    }

    /**
     * Only a tap on an item's image opens the bottom delete sheet; position is captured by the
     * click listener and used for both lists.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view!!.id == R.id.auth_image) {
            dialog_del!!
                    .contentView(R.layout.dialog_del)
                    .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    .gravity(Gravity.BOTTOM)
                    .animType(BaseDialog.AnimInType.BOTTOM)
                    .canceledOnTouchOutside(true)
                    .show()
            dialog_del!!.findViewById<TextView>(R.id.tv_del).setOnClickListener {
                dialog_del!!.dismiss()
                // The flag drops extra taps that arrive before the 250 ms reset, so a quick double
                // tap cannot remove two items.
                if (isDeleteAble) {
                    isDeleteAble = false
                    // Both lists are removed at the same index to keep each bitmap aligned with
                    // its upload key.
                    lst_auth.removeAt(position)
                    lst_auth_upload.removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                    // Rebinds the items after the removed one so that they pick up their new
                    // positions.
                    adapter.notifyItemRangeChanged(position, lst_auth.size)
                    // Re-enable deleting after a short delay to ignore repeated taps
                    Thread(Runnable {
                        try {
                            Thread.sleep(250)
                        } catch (ex: InterruptedException) {
                            ex.printStackTrace()
                        }
                        isDeleteAble = true
                    }).start()
                }
            }
            dialog_del!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
                dialog_del!!.dismiss()
            }
        }
    }

    /**
     * Enables the submit button once any upload reports success.
     */
    override fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?) {
        LogUtils.e("saber test", "上传成功")
        adapter.notifyDataSetChanged()
        auth.isEnabled = true
    }

    /**
     * Undoes the entry that onActivityResult appended after starting the upload, on the assumption
     * that it is the last one in each list.
     */
    override fun onFailure() {
        if (lst_auth.size > 0)
            lst_auth.removeAt(lst_auth.size - 1)
        if (lst_auth_upload.size > 0)
            lst_auth_upload.removeAt(lst_auth_upload.size - 1)
        // The upload button stays hidden only while more than 8 keys remain, so at most nine
        // photos can be added.
        if (lst_auth_upload.size > 8) {
            upload.visibility = View.GONE
        } else {
            upload.visibility = View.VISIBLE
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // Must run after injection so that presenter callbacks such as initOSS and toResult reach
        // this activity.
        mPresenter.mView = this
    }

    override fun initData() {
        // Starts the token request; initOSS receives the reply later, and until then ossService
        // stays null.
        mPresenter.getOssToken()
    }

    private var cropPhotoHelper: CropPhotoHelper? = null
    private var isDeleteAble = true
    private var dialog_del: BaseDialog? = null

    override fun initView() {
        // Makes onResume show the guide dialog once on first display.
        isFrist = true
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        ACWindow = AlbumOrCameraPopupWindow(this, this)
        rxPermissions = RxPermissions(this)
        cropPhotoHelper = CropPhotoHelper(this)
        dialog_center = BaseDialog(this)
        dialog_del = BaseDialog(this)
        rxPermissions = RxPermissions(this)
        dialog_auth_know = BaseDialog(this)
        rv_list.layoutManager = LinearLayoutManager(this)
        adapter = AuthImgAdapter(lst_auth)
        rv_list.adapter = adapter
        adapter.setOnItemChildClickListener(this)
        toolbar.setNavigationOnClickListener { finish() }
        help.setOnClickListener {
            showKnowDg()
        }
        upload.setOnClickListener {
            showDialog()
        }
        auth.setOnClickListener {
            // Sends the keys of all photos added so far; education_id comes from the launching
            // bundle.
            mPresenter.authByImg(education_id, lst_auth_upload)
        }
        // The three sample images share one row
        val imageParams = iv1.layoutParams
        // Example: if screenWidth is 900 and dip2px(20f) is 60, each sample image is (900-60)/3 =
        // 280 px wide and 280*237/300 = 221 px high after integer division.
        val imageWidth = (screenWidth - CommonUtils.dip2px(20f)) / 3
        val imageHeight = imageWidth * 237 / 300
        imageParams.width = imageWidth
        imageParams.height = imageHeight
        iv1.layoutParams = imageParams
        iv2.layoutParams = imageParams
        iv3.layoutParams = imageParams
        val uploadParams = upload.layoutParams
        // With screenWidth 900 the upload area becomes 900*480/945 = 457 px high.
        val uploadHeight = screenWidth * 480 / 945
        uploadParams.width = screenWidth
        uploadParams.height = uploadHeight
        upload.layoutParams = uploadParams
        val authProtocol = SpannableString("认证说明：\n\n为了提升认证成功率，建议提交一张本人手持photo ID的照片，" +
                "我们会验证photo ID上的姓名与其他没有照片的留学证明的一致性.\n\n" +
                "小海浪是一个自带留学属性的社区，每一位认证用户都需要提交资料证明身份，" +
                "我们坚决抵制信息造假、不真诚的“假留学生”。小海浪承诺，您上传的认证资料，仅供审核使用，" +
                "绝不外漏，其他用户无法查看，敬请放心.")
        // Index 5 falls right after the five-character heading "认证说明：", so the color starts with
        // the first advice sentence; the end index 73 is exclusive.
        authProtocol.setSpan(ForegroundColorSpan(Color.parseColor("#66a3ff")), 5, 73, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text.text = authProtocol
    }

    var isFrist = false

    override fun onResume() {
        super.onResume()
        // Clearing the flag after the first show keeps later resumes, such as returning from the
        // camera, from reopening the guide.
        if (isFrist) {
            showKnowDg()
            isFrist = false
        }
    }

    private var dialog_auth_know: BaseDialog? = null
    /**
     * Drawable ids that the guide banner pages through, in this order.
     */
    var arrayList: List<Int> = listOf(R.mipmap.auth_know_good, R.mipmap.auth_know_bad)

    /**
     * Rebuilds the guide banner on each call: two pages, 3000 ms between pages, 300 ms transitions
     * and looping, and the dialog cannot be dismissed by tapping outside it.
     */
    fun showKnowDg() {
        dialog_auth_know!!.contentView(R.layout.dialog_auth_know)
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).setDelayedTime(3000)
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).setIndicatorRes(0, 0)
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).setCanLoop(true)
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).setDuration(300)
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).setPages(arrayList, object : MZHolderCreator<BannerViewHolder> {
            override fun createViewHolder(): BannerViewHolder {
                return BannerViewHolder()
            }
        })
        dialog_auth_know!!.findViewById<MZBannerView<Int>>(R.id.banner).start()
        dialog_auth_know!!.canceledOnTouchOutside(false).show()
        dialog_auth_know!!.findViewById<TextView>(R.id.know).setOnClickListener {
            dialog_auth_know!!.dismiss()
        }
    }

    /**
     * Banner page holder: createView inflates one image page and caches its ImageView, and onBind
     * loads the page's resource id into it with Glide.
     */
    class BannerViewHolder : MZViewHolder<Int> {
        private var mImageView: ImageView? = null

        override fun createView(context: Context): View {
            // 返回页面布局
            val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
            mImageView = view.findViewById(R.id.iv_guide_page)
            return view
        }

        override fun onBind(context: Context, position: Int, data: Int?) {
            // 数据绑定
            Glide.with(context).load(data).into(mImageView!!)
        }
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private var dialog_center: BaseDialog? = null
    private var rxPermissions: RxPermissions? = null

    private var mAuthUrl = ""
    private var education_id: String = ""

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // Stores the id under "eid"; it stays empty if the bundle never arrives.
        education_id = bundle.getString("eid")
    }

    /**
     * Saves the token first so that init() on the shared service can pick it up, then registers
     * this activity for upload results; onDestroy unregisters it.
     */
    override fun initOSS(s: Request.OssToken) {
        OssPrefsUtils.putOSS(s)
        OssServiceUtil.getInstance().init()
        ossService = OssServiceUtil.getInstance()
        ossService!!.setResultCallBack(this)
    }


    /**
     * Usable content width: display width minus 60 dp of margins, read from the application
     * context when the activity is constructed, before initView sizes views with it.
     */
    private val screenWidth: Int

    init {
        val display = App.context.resources.displayMetrics
        screenWidth = display.widthPixels - CommonUtils.dip2px(60f)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK) {
            var bitmap: Bitmap? = null
            // One object key per picked photo; the same key is both the upload target and the
            // value submitted in lst_auth_upload.
            mAuthUrl = "edu_auth/" + SDCardUtils.getFileName() + ".jpg"
            if (requestCode == Constant.REQUEST_TACKPIC_CODE) {
                // The camera result is read from the helper's saved image Uri instead of the
                // returned Intent, then converted with BitmapUtil.RGB_565.
                bitmap = contentResolver.openInputStream(cropPhotoHelper!!.localUserImgPath).use { BitmapFactory.decodeStream(it) }
                bitmap = BitmapUtil.RGB_565(bitmap)
            } else if (requestCode == Constant.REQUEST_CHOOSE_PHOTO_CODE) {
                bitmap = contentResolver.openInputStream(data!!.data).use { BitmapFactory.decodeStream(it) }
                bitmap = BitmapUtil.RGB_565(bitmap)
            }
            // Without an upload service the picked photo is dropped and only a new token request
            // is made, so the user has to pick the photo again.
            if (ossService == null) {
                mPresenter.getOssToken()
                return
            }
            // The upload starts before the lists are appended, and the callbacks rely on the new
            // entry being the last one.
            ossService!!.asyncPutImage(mAuthUrl, bitmap)
            lst_auth.add(bitmap!!)
            lst_auth_upload.add(Request.ImgRequest(mAuthUrl))
            if (lst_auth_upload.size > 8) {
                upload.visibility = View.GONE
            } else {
                upload.visibility = View.VISIBLE
            }
        }
    }

    private var ossService: OssServiceUtil? = null

    @SuppressLint("CheckResult")
    override fun OnSelectCamera() {
        // RxPermissions emits a single result that is true only when both camera and storage
        // access are granted.
        rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE)
            } else {
                // On denial a confirm dialog is shown; confirming only dismisses it and shows a
                // toast.
                dialog_center!!.contentView(R.layout.dialog_center).canceledOnTouchOutside(true).show()
                dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    dialog_center!!.dismiss()
                    toast("去设置界面开启相关权限")
                }
                dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog_center!!.dismiss()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun OnSelectAlbum() {
        // The album path needs only storage access before the helper opens the picker.
        rxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                cropPhotoHelper!!.openAlbum(Constant.REQUEST_CHOOSE_PHOTO_CODE)
            } else {
                dialog_center!!.contentView(R.layout.dialog_center).canceledOnTouchOutside(true).show()
                dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
                dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    dialog_center!!.dismiss()
                    toast("去设置界面开启相关权限")
                }
                dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog_center!!.dismiss()
                }
            }
        }
    }

    private var ACWindow: AlbumOrCameraPopupWindow? = null
    private var lst_auth: ArrayList<Bitmap> = ArrayList()
    private var lst_auth_upload: ArrayList<Request.ImgRequest> = ArrayList()

    fun showDialog() {
        // Opens the camera/album chooser only after initView has created it and only if it is not
        // already showing.
        if (ACWindow != null) {
            if (!ACWindow!!.isShowing()) {
                ACWindow!!.showAtLocation(R.layout.activity_school_auth_artificial)
            }
        }
    }

    override fun authSuccess() {}

    override fun layoutId(): Int {
        return R.layout.activity_school_auth_artificial
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the shared upload service so that later upload results no
        // longer reach it.
        ossService?.removeResultCallBack(this)
    }
}
