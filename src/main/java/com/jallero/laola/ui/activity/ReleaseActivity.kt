/*
 * Builds and publishes a post made of text, tagged users and "edu" entries, an optional location,
 * an optional topic and a grid of images. Three lists back the editor: lst_str keeps a record for
 * every tag picked, duplicates included, while lst_user and lst_edu keep each distinct tag once;
 * key, click and text listeners use them to select, highlight or delete whole tags. Publishing
 * runs from releaseBtn to the presenter's getOssToken, then initOSS uploads each image in
 * ReleaseUtil.mReleaselist, onSuccess counts finished uploads, and message 222 builds the request
 * and calls doRelease. Text, images and location are handed to other screens through the shared
 * ReleaseUtil object, and a timer saves a draft every 30 seconds until onSucess or onDestroy stops
 * it.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.utils.OssServiceUtil
import cn.teltenor.common.utils.SDCardUtils

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.ReleasePresenter
import com.jallero.laola.presenter.view.ReleaseView
import com.jallero.laola.ui.adapter.GridImageAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utils.OssPrefsUtils
import com.jallero.laola.utlis.DataCleanManager
import com.jallero.laola.utlis.MyItemTouchHandler
import com.jallero.laola.utlis.OnAddPickClickListener
import com.jallero.laola.utlis.ReleaseSave
import com.jallero.laola.utlis.ReleaseUtil
import com.jallero.laola.utlis.SoftKeyBoardListener
import com.jallero.laola.utlis.SolveEditTextScrollClash
import com.jallero.laola.utlis.TagTextUtil
import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_release.*

import java.util.Timer
import java.util.TimerTask

/**
 * One object receives the presenter's view callbacks, the image grid's add and item clicks, and
 * the upload callbacks from OssServiceUtil, so every step of a publish reports back here.
 */
class ReleaseActivity : AppMvpActivity<ReleasePresenter>(), ReleaseView, OnAddPickClickListener, GridImageAdapter.OnItemClickListener, OssServiceUtil.picResultCallback{
    /**
     * Opens the login screen without finishing this one.
     */
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Stops the autosave timer before anything else, because a run left pending would call
     * saveDraft and write the just-published post back as a draft. It then resets the shared
     * ReleaseUtil state, deletes the stored draft and cached images, hides the loader and closes.
     */
    override fun onSucess() {
        var toast = Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT)
        toast.show()

        if (taskSave != null) {
            taskSave?.cancel()
            taskSave = null
        }

        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }

        // The grid adapter was built on this same mReleaselist object, so both lists are emptied
        // in place rather than replaced.
        ReleaseUtil.mSelectlist!!.clear()
        ReleaseUtil.mReleaselist!!.clear()
        ReleaseUtil.tab = "mine"
        ReleaseUtil.type = "1:1"
        ReleaseUtil.context = ""
        ReleaseUtil.label_index = 0
        ReleaseUtil.label_index = -1
        ReleaseUtil.topic = ""
        // Clearing isUploading lets a later upload round send its post through message 222 again.
        isUploading = false
        ReleaseUtil.comeFrom = "other"
        ReleaseSave.clearReleaseList()
        // Removes the draft that saveDraft stores under the same key.
        AppPrefsUtils.remove("laola_info_draft")
        DataCleanManager.cleanCustomCache(SDCardUtils.getLaolaDirByIMGPath())

        hideCustomLoading()

        // Only when topic_come is "no" is MainActivity opened; otherwise finish() alone returns to
        // the screen underneath.
        if (ReleaseUtil.topic_come == "no"){
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
                .mainModule(MainModule()).build().inject(this)
        // The presenter reports back through mView, so it must be set right after injection and
        // before any request is made.
        mPresenter.mView = this
    }

    /**
     * The dialogs are created first because listeners set up below can show them; the image list
     * and grid are in place before the saved text is restored, and the autosave timer starts last.
     */
    override fun initView() {
        instance = this
        LogUtils.e("saber test","initView")
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white);
        StatusUtil.setSystemStatus(this, true, true);
        dialog_custom = ZLoadingDialog(this)
        dialog_save = BaseDialog(this)
        dialog_edit_del = BaseDialog(this)
        // Cancel goes through onBackPressed so the user still gets the save, discard or stay
        // dialog.
        cancelBtn.setOnClickListener { onBackPressed() }
        releaseBtn.setOnClickListener {
            // Publishing needs non-empty text and at least one image; the loading dialog then
            // stays up until onSucess, onFail or onFailure hides it.
            if ("" == release_text.text.toString()){
                var toast = Toast.makeText(this, "请填写发布的文字信息", Toast.LENGTH_SHORT)
                toast.show()
            }else if (ReleaseUtil.mReleaselist!!.size == 0){
                var toast = Toast.makeText(this, "请加入要发布的图片信息", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                showCustomLoading(Z_TYPE.SNAKE_CIRCLE)
                mPresenter.getOssToken()
            }
        }



        v_text.setOnClickListener {
            release_text.setFocusable(true)
            release_text.setFocusableInTouchMode(true)
            release_text.requestFocus()
            // The keyboard opens 100 ms after focus is requested, not at once.
            v_text.postDelayed(java.lang.Runnable { CommonUtils.openKeyBoard(release_text) }, 100)
        }

        // The 3000-character cap matches the "n/3000" counter written into toast.
        release_text.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(3000)))
        release_text.isLongClickable = false

        // afterTextChanged refreshes the counter and, when the cursor lies inside a tag, selects
        // that whole tag and gives it a background span; onTextChanged opens the user picker when
        // a single '@' is typed.
        release_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) throw NullPointerException()

                toast.text = s?.length.toString() + "/3000"

                // Empty text drops every tag from lst_str, lst_user and lst_edu.
                if (s!!.isEmpty()) {
                    lst_str.clear()
                    lst_user.clear()
                    lst_edu.clear()
                } else {
                    val mSelect = release_text.getSelectionStart()

                    // lastPos moves forward through the text so records with the same name match
                    // successive occurrences. With two "Amy" user records and text "@Amy hi @Amy",
                    // the first search from 0 finds 0 and lastPos becomes 4; the second search
                    // from 4 finds 8.
                    var lastPos = 0
                    for (name: Request.TextTagBean in lst_str) {
                        var atName = ""
                        if (name.type == "edu") {
                            atName = "Ψ" + name.name
                        }else{
                            atName = "@" + name.name
                        }

                        lastPos = release_text.text.toString().indexOf(atName, lastPos)
                        if (lastPos != -1) {
                            // A cursor at position 0 never selects a tag.
                            if (mSelect != 0) {
                                // The range is inclusive at both ends: for "@Amy" found at 5, any
                                // cursor from 5 to 9 selects 5 to 9, so the next backspace sees a
                                // selection and the key listener removes the tag records.
                                if ((mSelect >= lastPos) && (mSelect <= (lastPos + atName.length))) {
                                    release_text.setSelection(lastPos, lastPos + atName.length)
                                    var span = BackgroundColorSpan(Color.parseColor("#99c2ff"));
                                    // 给光标所在的标签加上背景色
                                    s.setSpan(span, lastPos, lastPos + atName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Stops at the first tag containing the cursor, so only one
                                    // tag is selected and coloured at a time.
                                    return
                                }
                            }

                        }
                        lastPos += atName.length
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //在这里捕捉到输入的@符号
                if (count === 1 && !TextUtils.isEmpty(s) && '@' == s.toString().get(start)) {
                    isBtn = false
                    toUserTag()
                }
            }
        })

        // On a backspace press there are two paths. With a selection, it only drops the tag record
        // whose text equals the selection and lets the EditText delete the text. With no selection
        // and the cursor inside a tag, it cuts the whole tag itself and consumes the key.
        release_text.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                //DEL 删除键
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action === KeyEvent.ACTION_DOWN) {
                    val selectionStart: Int = release_text.getSelectionStart()//编辑框里内容的索引光标位置
                    val selectionEnd: Int = release_text.getSelectionEnd()
                    LogUtils.e("saber test", "selectionStart == $selectionStart selectionEnd==$selectionEnd" )
                    if (selectionStart != selectionEnd) {
                        val tagetText = release_text.text.toString().substring(selectionStart, selectionEnd)
                        LogUtils.e("saber test", "tagetText == $tagetText" )

                        val size = lst_str.size
                        // Scanning from the end removes the last record with that text, and break
                        // limits each key press to one record.
                        for (i in size - 1 downTo 0) {
                            val textTagBean = lst_str[i]
                            val tagName = (if (textTagBean.type == "edu") "Ψ" else "@") + textTagBean.name
                            if (tagetText.equals(tagName)) {
                                lst_str.removeAt(i)
                                // lst_user or lst_edu loses the tag only when no other record with
                                // the same id and type is left in lst_str.
                                dropUnusedTag(textTagBean)
                                break
                            }
                        }

                        // Returning false lets the EditText delete the selected text.
                        return false
                    }
                    LogUtils.e("saber test", "lst_str.size ==" + lst_str.size )
                    var lastPos = 0
                    for (name: Request.TextTagBean in lst_str) {
                        var atName = ""
                        if (name.type == "edu") {
                            atName = "Ψ" + name.name
                        }else{
                            atName = "@" + name.name
                        }
                        var sss = release_text.text.toString();
                        LogUtils.e("saber test", "lastPos == $lastPos" + "  selectionStart == $selectionStart"+ "  name == $atName" + "sss ==" + sss );
                        lastPos = release_text.text.toString().indexOf(atName, lastPos)
                        LogUtils.e("saber test", "lastPos == $lastPos" + "name ==" + atName.length );
                        if (lastPos != -1)
                        {
                            if (selectionStart != 0)
                            {
                                // Unlike the text watcher, the lower bound is strict: for "@Amy"
                                // at 5, a cursor from 6 to 9 deletes characters 5 to 8, while a
                                // cursor at 5 falls through to an ordinary backspace.
                                if ((selectionStart > lastPos) && (selectionStart <= (lastPos + atName.length)))
                                {
                                    //执行删除
                                    val sss = release_text.text.toString()
                                    // Rebuilds the text without the tag; setText resets the
                                    // cursor, so it is placed again at the tag's old start.
                                    release_text.setText("" + sss.substring(0, lastPos) + sss.substring(lastPos + atName.length))
                                    release_text.setSelection(lastPos)
                                    // lst_str is changed during its own iteration, but the return
                                    // below follows at once, so the loop never advances past the
                                    // change.
                                    lst_str.remove(name)
                                    dropUnusedTag(name)

                                    // Recolouring after the records are gone means addColor paints
                                    // only tags still in lst_user and lst_edu; setText drops the
                                    // old spans, so all tags are painted again.
                                    val sb = SpannableStringBuilder(release_text.text.toString())
                                    release_text.setText(addColor(sb))
                                    release_text.setSelection(lastPos)
                                    return true
                                }
                            }

                        }
                        lastPos += atName.length
                    }
                }
                return false
            }
        })

        // On a tap inside a user name, moves the cursor to the name's end. It searches for the
        // bare username without '@' and looks only at lst_user, so edu tags are not handled here.
        release_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val mSelect = release_text.getSelectionStart()
                var lastPos = 0
                for (b: Request.TextTagUserBean in lst_user) {
                    //计算出 @好友名称 的首字母索引
                    lastPos = release_text.text.toString().indexOf(b.username, lastPos)
                    if (lastPos != -1) {
                        //只需要保证此次光标位置在 @好友名称 范围以内都可以，并没有说是要一定处于末尾的索引
                        if ((mSelect >= lastPos) && (mSelect <= (lastPos + b.username.length))) {
                            //设置光标位置
                            release_text.setSelection(lastPos + b.username.length)
                        }
                    }

                    lastPos += b.username.length
                }
            }
        })

        // Images picked elsewhere arrive in mSelectlist and are appended here to mReleaselist.
        // Draft images restored by onExtraBundleReceived reach the grid only through this copy, so
        // that restore has to run before initView.
        if (ReleaseUtil.mReleaselist == null) ReleaseUtil.mReleaselist = arrayListOf<Request.IMGData>()

        if (ReleaseUtil.mSelectlist != null) {
            ReleaseUtil.mReleaselist!!.addAll(ReleaseUtil.mSelectlist!!)
        }
        recycler.layoutManager = GridLayoutManager(this, 4)
        // The adapter holds mReleaselist itself, so later changes to that list show up after a
        // notify call.
        adapter = GridImageAdapter(ReleaseUtil.mReleaselist!!, this)

        // Drag-to-reorder goes through the adapter, a MyItemTouchHandler.ItemTouchAdapterImpl.
        var callback = MyItemTouchHandler(adapter!!)
        // Long-press dragging is handled by MyItemTouchHandler, built on the adapter.
        ItemTouchHelper(callback).attachToRecyclerView(recycler)

        recycler.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        release_text.setOnTouchListener(SolveEditTextScrollClash(release_text))

        // Restores text kept in ReleaseUtil.context, repaints its tags from lst_user and lst_edu,
        // and puts the cursor at the end; context must not be null here.
        if (ReleaseUtil.context!!.trim().length > 0) {
            val sb = SpannableStringBuilder(ReleaseUtil.context)
            release_text.setText(addColor(sb))
            release_text.setSelection(release_text.text.length)
        }

        toast.text = release_text.text.toString().length.toString() + "/3000"

        if (!TextUtils.isEmpty(ReleaseUtil.location_title)) {
            selectLocation()
            // Copies the location kept in ReleaseUtil into this screen's fields.
            mLbsTitle = ReleaseUtil.location_title
            mLbsLat = ReleaseUtil.location_Lat
            mLbsLng = ReleaseUtil.location_Lng
        }

        // The topic in ReleaseUtil is used once: it is copied into mTopic and then cleared so a
        // later screen does not pick it up again.
        if (!TextUtils.isEmpty(ReleaseUtil.topic)) {
            mTopic = ReleaseUtil.topic!!
        }
        ReleaseUtil.topic = ""
        selectTxt()
        ReleaseUtil.comeFrom = "release"
        startTimer()

        // The bottom tag bar is visible only while the soft keyboard is open.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                ll_bottom.visibility = View.VISIBLE
            }

            override fun keyBoardHide(height: Int) {
                ll_bottom.visibility = View.GONE
            }
        })

        tag_edu.setOnClickListener {
            // Request codes: 1 location, 2 user tag (through toUserTag), 3 edu tag, 4 topic,
            // matched in onActivityResult.
            startActivityForResult(Intent(this, TagEduActivity::class.java), 3)
        }

        tag_user.setOnClickListener {
            // isBtn = true means the picker was opened from the button, so no typed '@' needs
            // removing when it returns.
            isBtn = true
            toUserTag()
        }

        location.setOnClickListener {
            startActivityForResult(Intent(this, LocationActivity::class.java), 1)
        }

        join_topic.setOnClickListener {
            startActivityForResult(Intent(this, TagTopicActivity::class.java), 4)
        }
    }

    /**
     * Message 222 means every image upload reported success, and it builds and sends the post.
     * Message 111 opens the keyboard after onResume. The isUploading flag lets only one post go
     * out per upload round. It is cleared in onSucess and onFail.
     */
    val handler = Handler{
        when(it.what){
            222 -> {
                if(!isUploading){
                    isUploading = true
                    LogUtils.e("saber test","图片开始发布···")
                    val type = ReleaseUtil.type
                    val text = release_text.text.toString()
                    val lbs_title = mLbsTitle!!
                    val lbs_lat = mLbsLat!!
                    val lbs_lng = mLbsLng!!
                    val topic = mTopic
                    // The request gets the live image list and the live lst_user and lst_edu, not
                    // copies made here.
                    val local_img = ReleaseUtil.mReleaselist!!
                    val users = lst_user
                    val edus = lst_edu
                    val request = Request.releaseRequest(type, text, lbs_title, lbs_lat, lbs_lng, topic, local_img, users, edus)
                    mPresenter.doRelease(request)
                }
            }
            111 ->{
                CommonUtils.openKeyBoard(release_text)
            }
        }

        // Returning false leaves the message to the Handler's own handleMessage as well.
        return@Handler false
    }

    /**
     * Wraps ReleaseUtil.mReleaselist; set in initView.
     */
    private var adapter: GridImageAdapter? = null
    /**
     * Kept so onDestroy can detach this activity from the upload callbacks.
     */
    private var ossService: OssServiceUtil? = null
    private var isUploading = false
    /**
     * Allows one token refetch after an upload service failure; the next failure resets it.
     */
    private var isTry = false
    /**
     * Autosave task and its timer, both set in startTimer and cancelled and nulled in onSucess and
     * onDestroy.
     */
    var taskSave: TimerTask? = null
    var timer: Timer? = null
    /**
     * Location fields; an empty title means no location chosen.
     */
    private var mLbsTitle: String? = ""
    private var mLbsLat: String? = ""
    private var mLbsLng: String? = ""
    /**
     * Chosen topic; empty means none, and selectTxt shows the default label.
     */
    var mTopic = ""
    /**
     * Each distinct tagged user once; these go into the request and are painted by addColor.
     */
    private var lst_user: ArrayList<Request.TextTagUserBean> = ArrayList()
    private var lst_edu: ArrayList<Request.TextTagEduBean> = ArrayList()
    /**
     * One record for every tag picked, duplicates included, appended in the order tags were
     * chosen; the key and text listeners match text against it.
     */
    private var lst_str: MutableList<Request.TextTagBean> = ArrayList()
    private var isBtn = false
    /**
     * Loading dialog, created in initView.
     */
    lateinit var dialog_custom: ZLoadingDialog
    private var dialog_save: BaseDialog? = null
    private var dialog_edit_del: BaseDialog? = null

    /**
     * The loader cannot be dismissed by tapping outside, so the user waits until a result callback
     * hides it.
     */
    fun showCustomLoading(TYPE: Z_TYPE) {
        dialog_custom.setLoadingBuilder(TYPE)//设置类型
                .setLoadingColor(Color.BLACK) //颜色
                .setHintText("Loading...")
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(1.0)// 设置动画时间百分比
                .setCanceledOnTouchOutside(false)
                .show()
    }

    /**
     * Called from onSucess, onFail and onFailure.
     */
    fun hideCustomLoading() {
        if (dialog_custom != null) {
            dialog_custom.cancel()
        }
    }

    /**
     * Resets num before any upload starts so onSuccess counts from zero for this round, stores the
     * token before init() runs, then starts one asynchronous upload per image using its local path
     * and target url.
     */
    override fun initOSS(s: Request.OssToken) {
        num = 0
        OssPrefsUtils.putOSS(s)
        OssServiceUtil.getInstance().init()
        ossService = OssServiceUtil.getInstance()
        ossService!!.setResultCallBack(this)
        for (data: Request.IMGData in ReleaseUtil.mReleaselist!!) {
            LogUtils.e("saber test","图片开始上传···" + data.url)
            ossService!!.asyncPutImage(data.path, data.url)
        }
    }

    /**
     * Only successful uploads are counted, and the total is compared with the list size at that
     * moment. With three images, the third success makes num 3 and posts message 222.
     */
    override fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?) {
        num++
        LogUtils.e("saber test", "上传图片···num ==" + num)
        if (num == ReleaseUtil.mReleaselist!!.size){
            // handler was created on the main thread, so message 222 is handled there, where
            // release_text can be read.
            handler.sendEmptyMessage(222)
        }
    }

    override fun onError(message: String) {
        super.onError(message)
    }

    /**
     * Clearing isUploading lets a new attempt send its post; the loader is hidden before the base
     * class handles the message.
     */
    override fun onFail(str: String) {
        isUploading = false
        hideCustomLoading()
        super.onFail(str)
    }

    /**
     * The first failure requests a fresh token, which leads back into initOSS; a second failure in
     * a row shows a network error and resets isTry, so the next attempt gets one refetch again.
     * The loader is hidden in both branches.
     */
    override fun onFailure() {
        var toast = Toast.makeText(this, "正在连接阿里云服务", Toast.LENGTH_SHORT)
        toast.show()
        if (!isTry) {
            isTry = true
            mPresenter.getOssToken()
        } else {
            isTry = false
            var toast = Toast.makeText(this, "服务异常，请检查网络链接", Toast.LENGTH_SHORT)
            toast.show()
        }
        hideCustomLoading()
    }

    /**
     * Before CutActivity opens, both selection lists are emptied and the text and location are
     * kept in ReleaseUtil for initView to restore.
     */
    override fun onAddPicClickListener() {
        if (ReleaseUtil.lst_select != null) {
            ReleaseUtil.lst_select!!.clear()
        }

        if (ReleaseUtil.mSelectlist != null) {
            ReleaseUtil.mSelectlist!!.clear()
        }

        ReleaseUtil.context = release_text.text.toString()
        if (!TextUtils.isEmpty(mLbsTitle)) {
            ReleaseUtil.location_title = mLbsTitle.toString().trim()
            ReleaseUtil.location_Lat = mLbsLat.toString().trim()
            ReleaseUtil.location_Lng = mLbsLng.toString().trim()
        }
        startActivity(Intent(this, CutActivity::class.java))
    }

    /**
     * Opens a bottom sheet for one grid image. Edit moves every image into mSelectlist, records
     * the tapped position in label_index, keeps the text and location, opens LabelActivity and
     * closes this screen; delete removes just that image.
     */
    override fun onItemClick(position: Int, v: View) {

        dialog_edit_del!!.contentView(R.layout.dialog_edit_del)
                .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()

        dialog_edit_del!!.findViewById<TextView>(R.id.btnEdit).setOnClickListener {
            dialog_edit_del!!.dismiss()
            if (ReleaseUtil.mSelectlist != null) {
                ReleaseUtil.mSelectlist!!.clear()
            } else {
                ReleaseUtil.mSelectlist = ArrayList<Request.IMGData>()
            }

            // Copied before mReleaselist is cleared; addAll copies the elements, so clearing the
            // source leaves mSelectlist intact.
            ReleaseUtil.mSelectlist!!.addAll(ReleaseUtil.mReleaselist!!)

            if (ReleaseUtil.mReleaselist != null) {
                ReleaseUtil.mReleaselist!!.clear()
            }
            ReleaseUtil.label_index = position
            ReleaseUtil.context = release_text.text.toString()
            if (!TextUtils.isEmpty(mLbsTitle)) {
                ReleaseUtil.location_title = mLbsTitle.toString().trim()
                ReleaseUtil.location_Lat = mLbsLat.toString().trim()
                ReleaseUtil.location_Lng = mLbsLng.toString().trim()
            }
            startActivity(Intent(this, LabelActivity::class.java))
            finish()
        }

        dialog_edit_del!!.findViewById<TextView>(R.id.btnDel).setOnClickListener {
            dialog_edit_del!!.dismiss()

            ReleaseUtil.mReleaselist!!.removeAt(position)
            adapter!!.notifyItemRemoved(position)
            // Rebinds the items from the removed position onward so they pick up their new
            // positions.
            adapter!!.notifyItemRangeChanged(position, ReleaseUtil.mReleaselist!!.size)
        }

        dialog_edit_del!!.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dialog_edit_del!!.dismiss()
        }
    }

    fun toUserTag() {
        startActivityForResult(Intent(this, TagUserActivity::class.java), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                val extras = data!!.extras
                location.text = extras!!.getString("location")
                mLbsTitle = extras!!.getString("location")
                mLbsLat = extras!!.getString("latitude")
                mLbsLng = extras!!.getString("longitude")
            }
            //user
            2 -> {
                val extras = data!!.extras
                val uname = "@" + extras!!.getString("user_name") + " "
                if (!isBtn) {
                    if (!TextUtils.isEmpty(release_text.text.toString())) {
                        val mSelectionStart = release_text.getSelectionStart()
                        // Removes the '@' typed just before the cursor. With "hi @" and the cursor
                        // at 4, characters 3 to 4 go, leaving "hi ", and addTag then inserts "@Amy
                        // " at 3 to give "hi @Amy " with the cursor at 8.
                        release_text.text.delete(mSelectionStart - 1, mSelectionStart)
                    }
                }
                val bean = Request.TextTagUserBean(extras!!.getString("uid")!!, extras!!.getString("user_name")!!)
                // lst_user gets the user once, but lst_str gets a record every time, so one record
                // stands for each occurrence in the text.
                if (!lst_user.contains(bean)) {
                    lst_user.add(bean)
                }
                lst_str.add(Request.TextTagBean(bean.user_id, bean.username, "user"))

                release_text.setObject(Request.TextTagBean(bean.user_id, bean.username, "user"))
                addTag(uname)
            }
            //edu
            3 -> {
                val extras = data!!.extras
                // Edu tags start with Ψ and have no typed trigger, so nothing is deleted before
                // insertion.
                val uname = "Ψ" + extras!!.getString("edu_name") + " "
                val bean = Request.TextTagEduBean(extras!!.getString("eid")!!, extras!!.getString("edu_name")!!)
                if (!lst_edu.contains(bean)) {
                    lst_edu.add(bean)
                }
                lst_str.add(Request.TextTagBean(bean.college_id, bean.college_name, "edu"))

                release_text.setObject(Request.TextTagBean(bean.college_id, bean.college_name, "edu"))
                addTag(uname)
            }
            4 -> {
                val extras = data!!.extras
                mTopic = extras!!.getString("topic_name")!!
                selectTxt()
            }
        }
    }

    /**
     * Inserts the tag text at the cursor into a plain copy of the text, then repaints every tag
     * through addColor, since setText with a rebuilt string drops the earlier spans.
     */
    fun addTag(uname: String) {
        val mSelectionStart = release_text.getSelectionStart()
        val sssb = SpannableStringBuilder(release_text.text.toString())
        sssb.insert(mSelectionStart, uname)
        sssb.insert(mSelectionStart + uname.length, "")
        release_text.setText(addColor(sssb))

        release_text.setSelection(mSelectionStart + uname.length)
    }

    /**
     * Passes the text through TagTextUtil once for each distinct user and then each edu entry,
     * each call taking the result of the one before.
     */
    fun addColor(text: SpannableStringBuilder): SpannableString {
        var ss = SpannableString(text)
        if (lst_user.size > 0) {
            lst_user.forEach {
                ss = TagTextUtil.matcherSearchUser(ss, "@" + it.username)
            }
        }
        if (lst_edu.size > 0) {
            lst_edu.forEach {
                ss = TagTextUtil.matcherSearchEdu(ss, "Ψ" + it.college_name, release_text)
            }
        }
        return ss
    }

    private fun dropUnusedTag(tag: Request.TextTagBean) {
        if (lst_str.none { it.id == tag.id && it.type == tag.type }) {
            if (tag.type == "edu") {
                lst_edu.remove(Request.TextTagEduBean(tag.id, tag.name))
            } else {
                lst_user.remove(Request.TextTagUserBean(tag.id, tag.name))
            }
        }
    }


    /**
     * Successful uploads in the current round, reset in initOSS.
     */
    private var num = 0

    override fun initData() {

    }

    override fun layoutId() = R.layout.activity_release

    /**
     * Stops autosave, drops pending publish and keyboard messages so neither runs after destroy,
     * clears instance only if it still points here, and detaches from upload callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (taskSave != null) {
            taskSave?.cancel()
            taskSave = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        handler.removeMessages(222)
        handler.removeMessages(111)
        if (instance === this) instance = null
        ossService?.removeResultCallBack(this)
    }

    /**
     * Shows a bottom dialog. Discard deletes the stored draft and cached images and resets the
     * image lists, text, label index and ratio; save writes the draft and empties the lists;
     * cancel just closes the dialog.
     */
    override fun onBackPressed() {
        CommonUtils.closeKeyBoard(this)

        dialog_save!!.contentView(R.layout.dialog_save)
                .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()


        dialog_save!!.findViewById<TextView>(R.id.tv_save_no).setOnClickListener {
            dialog_save!!.dismiss()
            AppPrefsUtils.remove("laola_info_draft")
            DataCleanManager.cleanCustomCache(SDCardUtils.getLaolaDirByIMGPath())
            ReleaseUtil.label_index = -1
            ReleaseUtil.type = "1:1"
            if (ReleaseUtil.mReleaselist != null) {
                ReleaseUtil.mReleaselist!!.clear()
            }

            if (ReleaseUtil.mSelectlist != null) {
                ReleaseUtil.mSelectlist!!.clear()
            }
            ReleaseUtil.context = ""
            finish()
        }

        dialog_save!!.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            dialog_save!!.dismiss()
            // saveDraft reads mReleaselist, so it runs before the lists are cleared.
            saveDraft()
            if (ReleaseUtil.mReleaselist != null) {
                ReleaseUtil.mReleaselist!!.clear()
            }

            if (ReleaseUtil.mSelectlist != null) {
                ReleaseUtil.mSelectlist!!.clear()
            }
            finish()
        }

        dialog_save!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog_save!!.dismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The back key goes through the same save dialog as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return false
        }

        return false
    }


    companion object {
        /**
         * Set in initView and cleared in onDestroy only by the instance it refers to.
         */
        var instance: ReleaseActivity? = null
    }

    override fun onResume() {
        super.onResume()
        // Opens the keyboard through message 111, 200 ms after the screen resumes.
        handler.sendEmptyMessageDelayed(111,200)
    }


    /**
     * When the "draft" extra is "has", restores the stored draft: ratio and text into ReleaseUtil,
     * location and topic into fields and labels, images into mSelectlist for initView to append,
     * and tag records into lst_str, from which lst_user and lst_edu are rebuilt. Any exception
     * during the restore closes the screen.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        if (bundle.containsKey("draft")) {
            if (bundle.getString("draft") == "has") {
                try {
                    val ups = AppPrefsUtils.getObj("laola_info_draft")
                    val realseDB = Gson().fromJson(ups, Request.ReleaseDB::class.java)
                    ReleaseUtil.type = realseDB.ratio
                    LogUtils.e("saber test", "222数据data ==" + realseDB.text)
                    ReleaseUtil.context = realseDB.text
                    mLbsTitle = realseDB.lbs_title
                    mLbsLat = realseDB.lbs_lat
                    mLbsLng = realseDB.lbs_lng
                    mTopic = realseDB.topic
                    selectTxt()
                    selectLocation()
                    if (ReleaseUtil.mSelectlist == null) {
                        ReleaseUtil.mSelectlist = ArrayList()
                    } else {
                        ReleaseUtil.mSelectlist!!.clear()
                    }

                    if (ReleaseUtil.mReleaselist == null) {
                        ReleaseUtil.mReleaselist = ArrayList()
                    } else {
                        ReleaseUtil.mReleaselist!!.clear()
                    }
                    val list = ReleaseSave.getReleaseList(Request.IMGData::class.java)
                    ReleaseUtil.mSelectlist!!.addAll(list)
                    lst_str.clear()
                    val list2 = ReleaseSave.getTagList(Request.TextTagBean::class.java)
                    // lst_str is replaced by the saved list, so the clear above only empties the
                    // previous list object.
                    lst_str = list2 as ArrayList<Request.TextTagBean>
                    lst_str.forEach {
                        if (it.type == "edu") {
                            val bean = Request.TextTagEduBean(it.id, it.name)
                            if (!lst_edu.contains(bean)) {
                                lst_edu.add(bean)
                            }
                        } else {
                            val bean = Request.TextTagUserBean(it.id, it.name)
                            if (!lst_user.contains(bean)) {
                                lst_user.add(bean)
                            }
                        }
                    }

                } catch (e: Exception) {
                    finish()
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Shows the chosen topic with the blue icon, or the default label with the grey icon when
     * mTopic is empty.
     */
    fun selectTxt() {
        if (!TextUtils.isEmpty(mTopic)) {
            join_topic.text = mTopic
            join_topic.setTextColor(Color.parseColor("#66a3ff"))
            join_topic.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.topic_blue), null, null, null)
        } else {
            join_topic.text = "参与话题"
            join_topic.setTextColor(Color.parseColor("#999999"))
            join_topic.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.topic_gray), null, null, null)
        }
    }


    /**
     * Same pattern as selectTxt, for mLbsTitle and the location label.
     */
    fun selectLocation() {
        if (!TextUtils.isEmpty(mLbsTitle)) {
            location.text = mLbsTitle
            location.setTextColor(Color.parseColor("#66a3ff"))
            location.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.location_blue), null, null, null)
        } else {
            location.text = "我的位置"
            location.setTextColor(Color.parseColor("#999999"))
            location.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.location), null, null, null)
        }
    }

    /**
     * Images are written only when the grid has some; with an empty grid, whatever image list was
     * saved before stays. Tags, text, ratio, location and topic are always written.
     */
    fun saveDraft() {
        if (ReleaseUtil.mReleaselist!!.size > 0) {
            ReleaseSave.saveReleaseList(ReleaseUtil.mReleaselist)
        }

        ReleaseSave.saveTagList(lst_str)

        val realseDB = Request.ReleaseDB(ReleaseUtil.type!!, release_text.text.toString(), mLbsTitle!!, mLbsLat!!, mLbsLng!!, mTopic)
        AppPrefsUtils.putObj("laola_info_draft", realseDB)
    }

    /**
     * Timer(true) runs on a daemon thread; the first save comes after 1 second, then every 30
     * seconds. Each run switches to the UI thread to read the views, and skips saving once timer
     * has been nulled by onSucess or onDestroy, so a run queued just before cancel writes nothing.
     */
    private fun startTimer(){
        taskSave = object : TimerTask() {
            override fun run() {
                runOnUiThread { if (timer != null) saveDraft() }
            }
        }
        timer = Timer(true)
        timer!!.schedule(taskSave, 1000, 30000) //each 30 second
    }
}
