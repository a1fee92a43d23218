/*
 * Shows one main review with its paged list of replies, and lets the user like or unlike the main
 * review or any reply, post replies with @-mentions, and delete their own replies. Header fields
 * arrive in the launch bundle through onExtraBundleReceived and are drawn in initView. They are
 * drawn again whenever showReviewView delivers fresh data, which onResume requests when a
 * review_id was passed. initData asks the presenter for the first page of replies, and
 * showReplyList fills the shared list `lst`, which the adapter displays. Each request stores a
 * code in isLoading before it starts; onSuccess picks its UI update from that code, and onSuccess
 * or onFail set it back to 0.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.kotlin.common.utils.DateUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.protocol.Request.TextTagUserBean
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.ReplyDetailPresenter
import com.jallero.laola.presenter.view.ReplyDetailView
import com.jallero.laola.ui.adapter.ReplyAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.REditText
import com.jallero.laola.utlis.isLogined
import com.jallero.laola.utlis.SeeUserClickListener
import com.jallero.laola.utlis.SoftKeyBoardListener
import com.jallero.laola.utlis.TagTextUtil

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_reply_detail.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

/**
 * Also acts as the adapter's child-click handler, the click handler for tagged users, and the
 * focus listener of the comment box.
 */
class ReplyDetailActivity : AppMvpActivity<ReplyDetailPresenter>(), ReplyDetailView, BaseQuickAdapter.OnItemChildClickListener,
    SeeUserClickListener,
    View.OnFocusChangeListener {


    /**
     * Set only when the bundle carries review_id; onResume then fetches the main review again on
     * every resume.
     */
    private var IsGetReviewView = false

    override fun showReviewView(httpResult: Request.Reply2Data) {
        mUserName = httpResult.user.username
        mContent = httpResult.content
        mTime = httpResult.created_at
        mAvatar = httpResult.user.avatar
        fav_count = httpResult.fav_count
        fav_status = httpResult.fav_status
        lst_tag = httpResult.at_users
        name.text = mUserName
        var ss = SpannableString(mContent)
        if ("" != mContent) {
            if (lst_tag != null && lst_tag!!.size > 0) {
                for (tagBean in lst_tag!!) {
                    ss = TagTextUtil.matcherTagClickUser(ss, "@" + tagBean.username, View.OnClickListener { seeUser(tagBean.user_id) })
                }
            }
            content.text = ss
            content.movementMethod = LinkMovementMethod.getInstance()
        }
        // Throws if created_at was null.
        time.text = DateUtils.totimeLabel(mTime!!)
        Glide.with(App.context).load(mAvatar).apply(options).into(head);

        // Like label rule: with status "no" and count 0 the placeholder "赞" is shown, otherwise
        // the number. For example, status "yes" with count 3 shows "3" and is selected.
        if (fav_status == "no") {
            praise.isSelected = false
            if (fav_count == 0) {
                praise.text = "赞"
            } else {
                praise.text = fav_count.toString()
            }
        } else {
            praise.isSelected = true
            praise.text = fav_count.toString()
        }
    }


    private var adapter: ReplyAdapter? = null
    private var dialog_center: BaseDialog? = null
    private var fav_count = 0
    /**
     * Beyond the codes listed, 5 means deleting a reply, 8 means unliking the main review and 9
     * means liking it; any non-zero value blocks new like, comment and delete requests.
     */
    private var isLoading = 0 //0 非正在点赞  1 正在点赞  2 正在取消点赞   3 评论
    /**
     * When true, sure sends the reply with `uid`, the author of the reply chosen through
     * comment(); it is reset to false after a post succeeds.
     */
    var isToCommnet = false
    private var pop: PopupWindow? = null
    /**
     * Index in `lst` of the reply targeted by the latest like, unlike or delete; onSuccess reads
     * it.
     */
    var pos = 0
    /**
     * Id of a reply to scroll to on the first page, also passed to the reply-list request; 0 when
     * absent.
     */
    private var review_id = 0
    var canLoadMore = true
    var canRefresh = true
    /**
     * Makes the scroll to review_id happen only on the first page-1 load.
     */
    private var isFrist = true

    /**
     * pid and uid belong to the reply picked in the popup; mPid and mUid below belong to the main
     * review from the bundle.
     */
    private var pid = ""
    private var mPid = ""
    private var mUid = ""
    private var uid = ""
    private var homeId: String? = ""
    private var mUserName: String? = ""
    private var mContent: String? = ""
    private var mTime: String? = ""
    private var fav_status: String? = ""
    private var mAvatar: String? = ""
    /**
     * Backing list shared with the adapter, so every change must be followed by an adapter notify
     * call.
     */
    var lst = arrayListOf<Request.Reply2Data>()
    /**
     * Page 1 replaces the list in showReplyList; any other page appends.
     */
    var page = 1
    /**
     * Users picked with the @ picker for the comment being typed. They are sent with reviewComment
     * and cleared when the box becomes empty.
     */
    private var lst_user = ArrayList<TextTagUserBean>()
    private var lst_tag: ArrayList<TextTagUserBean>? = ArrayList<TextTagUserBean>()
    /**
     * Debounce flag for todelReview; it is cleared again 250 ms after a delete tap.
     */
    var isDeleteAble = true
    /**
     * Glide options shared by header avatar loads: the same image is used for placeholder and
     * error, center-cropped.
     */
    val options = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()

    /**
     * Focusing the comment box while logged out opens the login screen.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus && !isLogined()){
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun layoutId(): Int = R.layout.activity_reply_detail
    /**
     * The presenter gets this view right after injection, before initView or initData can start
     * requests.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule())
            .build().inject(this)
        mPresenter.setMView(this)
    }

    /**
     * Header content here comes from the bundle values; showReviewView can overwrite it later.
     */
    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)

        dialog_center = BaseDialog(this)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val manager = LinearLayoutManager(this)
        rv_list.layoutManager = manager
        adapter = ReplyAdapter(lst)
        rv_list.adapter = adapter
        adapter!!.onItemChildClickListener = this
        adapter!!.setSeeUserClickListener(this)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        refreshLayout.setEnableAutoLoadMore(true)//是否在列表滚动到底部时自动加载更多
        refreshLayout.setOnRefreshLoadMoreListener(RefreshLoadMoreListener(this))
        rv_list.addOnScrollListener(ScrollListener())
        head.setOnClickListener {
            seeUser(mUid)
        }
        name.setOnClickListener {
            seeUser(mUid)
        }
        // The main-review like button works only when no other request is pending; the code 8 or 9
        // tells onSuccess to update the header rather than a list row.
        praise.setOnClickListener {
            if (isLoading == 0) {
                if (fav_status == "yes") {
                    isLoading = 8
                    mPresenter.unFavReview(mPid)
                } else {
                    //点赞
                    isLoading = 9
                    mPresenter.favReview(mPid)
                }
            }
        }
        // Blank or whitespace-only input is rejected with a toast. Otherwise isToCommnet picks
        // between replying to the chosen reply's author (`uid`) and replying to the main review.
        // Both calls pass the picked mention list.
        sure.setOnClickListener {
            val comment = et_comment.text.toString()
            if (comment.trim() == "") {
                toast("请输入评论")
                return@setOnClickListener
            }
            if (isToCommnet) {
                if (isLoading == 0) {
                    isLoading = 3
                    mPresenter.reviewComment(et_comment.text.toString(), homeId!!, mPid, uid, lst_user)
                }
            } else {
                if (isLoading == 0) {
                    isLoading = 3
                    mPresenter.reviewComment(et_comment.text.toString(), homeId!!, mPid, lst_user)
                }
            }

        }
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            // Hiding the keyboard clears any hint set for a reply target.
            override fun keyBoardHide(height: Int) {
                et_comment.setHint("")
            }
        })
        name.text = mUserName
        var ss = SpannableString(mContent)
        if ("" != mContent) {
            if (lst_tag != null && lst_tag!!.size > 0) {
                for (tagBean in lst_tag!!) {
                    ss = TagTextUtil.matcherTagClickUser(ss, "@" + tagBean.username, View.OnClickListener { seeUser(tagBean.user_id) })
                }
            }
            content.text = ss
            content.movementMethod = LinkMovementMethod.getInstance()
        }
        time.text = DateUtils.totimeLabel(mTime!!)
        Glide.with(App.context).load(mAvatar).apply(options).into(head);

        if (fav_status == "no") {
            praise.isSelected = false
            if (fav_count == 0) {
                praise.text = "赞"
            } else {
                praise.text = fav_count.toString()
            }
        } else {
            praise.isSelected = true
            praise.text = fav_count.toString()
        }

        et_comment.onFocusChangeListener = this

        et_comment.isLongClickable = false
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Opens the user picker only when exactly one character was added and it is '@'.
                // Typing "hi @" gives start 3 and count 1, and s[3] is '@', so the picker opens;
                // pasting "@x" adds two characters and does not.
                if (count == 1 && !TextUtils.isEmpty(s) && '@' == s.toString()[start]) {
                    //用户输入@
                    toUserTag()
                }
            }

            override fun afterTextChanged(st: Editable?) {

                // The send button is enabled only while the text has a non-blank character.
                sure.isEnabled = st!!.trim().length > 0
                if (st.length == 0) {
                    lst_user.clear()
                } else {
                    // If the cursor lands inside a tagged "@name", the whole tag is selected and
                    // highlighted so it acts as one unit. For example, with text "@bob hi", tag
                    // bob and cursor 2: colorStart is 0 and 2 lies in 0..4, so 0..4 is selected.
                    // Each search begins after the previous tag's end.
                    val index = et_comment!!.selectionStart
                    var start = 0
                    for (user in lst_user) {
                        val userName = "@" + user.username
                        val colorStart = et_comment!!.text.toString().indexOf(userName, start)
                        //计算颜色块范围
                        if (colorStart != -1 && index != 0 && index >= colorStart && index <= userName.length + colorStart) {
                            et_comment!!.setSelection(colorStart, userName.length + colorStart)
                            st.setSpan(BackgroundColorSpan(Color.parseColor("#99c2ff")), colorStart, colorStart + userName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            return
                        }
                        start = colorStart + userName.length
                    }
                }
            }
        })
        // The delete key removes a whole tag when the cursor is inside it or a selection covers
        // it. For "hi @bob x" with the cursor at 7, colorStart is 3, and 7 > 3 and 7 <= 7, so the
        // text becomes "hi  x" and the cursor moves to 3. Only the first occurrence of each name
        // is checked.
        et_comment.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //判断当前是否点击在tag上，如果是则移除tag
                val index = et_comment!!.selectionStart
                val end = et_comment!!.selectionEnd
                for (user in lst_user) {
                    val userName = "@" + user.username
                    val colorStart = et_comment!!.text.toString().indexOf(userName, 0)
                    if (colorStart != -1) {
                        //计算颜色块范围
                        if (index != 0 && (index > colorStart || end > index) && index <= userName.length + colorStart) {
                            // The user leaves lst_user only if no other copy of the name stays in
                            // the text. The loop returns right after this, so it does not keep
                            // iterating over the changed list.
                            et_comment!!.setText(et_comment!!.text.toString().substring(0, colorStart) + et_comment!!.text.toString().substring(colorStart + userName.length))
                            LogUtils.e("saber test", "remove name == $userName ")
                            if (!et_comment!!.text.toString().contains(userName)) {
                                lst_user.remove(user)
                            }
                            et_comment!!.setSelection(colorStart)
                            // setText with a plain string drops all spans, so the remaining tags
                            // are colored again with addColor.
                            val ss = addColor(SpannableStringBuilder(et_comment!!.text.toString()))
                            et_comment!!.setText(ss)
                            et_comment!!.setSelection(colorStart)
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            // Returning false lets every other key, and a delete outside tags, reach the default
            // handling.
            false
        }
    }

    /**
     * Linear search by reply id; returns 0 when the id is not found, so the scroll then goes to
     * the top.
     */
    fun getPosById(review_id: Int): Int {
        lst.forEachIndexed { index, data ->
            if (data.id != null && data.id == review_id) {
                return index
            }
        }
        return 0
    }


    /**
     * Row clicks are ignored unless canLoadMore and canRefresh are both true; showReplyList and
     * showEmptyPage set both back to true. The codes 1 and 2 make onSuccess update row `pos`.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (canLoadMore && canRefresh) {
            when (view!!.id) {
                R.id.praise -> {
                    if (isLoading == 0) {

                        if (lst[position].fav_status == "no") {
                            //点赞
                            isLoading = 1
                            pos = position
                            mPresenter.favReview(lst[position].id.toString())
                        } else {
                            isLoading = 2
                            pos = position
                            mPresenter.unFavReview(lst[position].id.toString())
                        }
                    }
                }
                R.id.nick -> {
                    seeUser(lst[position].user_id.toString())
                }
                R.id.head -> {
                    seeUser(lst[position].user_id.toString())
                }
                // "more" opens the popup for that reply, and comment() records which reply and
                // author it is about.
                R.id.more -> {
                    comment(lst[position].id.toString(), position, lst[position].user_id.toString())
                }
            }
        }

    }

    /**
     * Runs the update that matches the pending request code, then always returns to idle.
     */
    override fun onSuccess() {
        when (isLoading) {
            9 -> {
                //主评论点赞
                fav_status = "yes"
                fav_count++
                praise.isSelected = true
                praise.text = fav_count.toString()
            }
            8 -> {
                //主评论取消点赞
                fav_status = "no"
                fav_count--
                praise.isSelected = false
                if (fav_count == 0) {
                    praise.text = "赞"
                } else {
                    praise.text = fav_count.toString()
                }
            }
            // notifyItemRangeChanged makes the rows after the removed one rebind with their new
            // positions.
            5 -> {
                //删除评论成功
                lst.remove(lst[pos])
                adapter!!.notifyItemRemoved(pos)
                adapter!!.notifyItemRangeChanged(pos, lst.size)
            }
            // After a post the box is cleared and the reply list is requested again with the
            // current page.
            3 -> {
                et_comment.setHint("")
                et_comment.setText("")
                isToCommnet = false
                mPresenter.findReviewListById(mPid, review_id, page)
            }
            // The model is updated first; the visible row is patched in place only if its holder
            // is on screen. Liking a reply with 0 likes makes it 1.
            1 -> {
                lst[pos].fav_status = "yes"
                lst[pos].fav_count = lst[pos].fav_count + 1
                val holder = rv_list.findViewHolderForAdapterPosition(pos)
                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.praise).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.praise).text = lst[pos].fav_count.toString()
                }
            }
            // Unliking back to 0 shows the placeholder "赞", as in the header.
            2 -> {
                lst[pos].fav_status = "no"
                lst[pos].fav_count = lst[pos].fav_count - 1
                val holder = rv_list.findViewHolderForAdapterPosition(pos)
                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.praise).isSelected = false
                    if (lst[pos].fav_count == 0) {
                        holder.itemView.findViewById<TextView>(R.id.praise).text = "赞"
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.praise).text = lst[pos].fav_count.toString()
                    }
                }
            }
        }
        isLoading = 0
    }

    /**
     * Returning to idle lets the user retry; the message text is shown as is.
     */
    override fun onFail(str: String) {
        isLoading = 0
        val toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * A page with fewer than 20 items marks the end of the data. For example, 12 items show the
     * footer's no-more-data state.
     */
    override fun showReplyList(data: ArrayList<Request.Reply2Data>) {
        layout_status.showContent()
        if (page == 1) {
            lst.clear()
            adapter!!.notifyDataSetChanged()
        }
        lst.addAll(data)
        adapter!!.notifyDataSetChanged()

        if (page == 1) {
            LogUtils.e("saber test", "review_id ==" + review_id)
            if (review_id > 0 && isFrist) {
                val position = getPosById(review_id)
                // The 200 ms delay lets the list lay out the new rows before scrolling.
                rv_list.postDelayed({ rv_list.smoothScrollToPosition(position) }, 200)
                isFrist = false
            }
        }

        if (data.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    /**
     * Only stops the refresh indicators and enables row clicks again; the list keeps its items.
     */
    override fun showEmptyPage() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }


    /**
     * Compares with the stored "sp_user_id", so the user's own profile opens in MyInfoActivity and
     * any other profile in UserInfoActivity.
     */
    override fun seeUser(uid: String) {
        if (AppPrefsUtils.getString("sp_user_id") == uid) {
            startActivity(MyInfoActivity::class.java, bundleOf("userId" to uid))
        } else {
            startActivity(UserInfoActivity::class.java, bundleOf("userId" to uid))
        }
    }

    //点击评论列表中的评价
    fun comment(id: String, postion: Int, u_id: String) {
        // todelReview deletes `pid`, and sure replies to `uid` when isToCommnet is set.
        pid = id
        pos = postion
        uid = u_id
        // For the user's own reply, the popup offers delete instead of report.
        if (uid != AppPrefsUtils.getString("sp_user_id")) {
            showPop(false)
        } else {
            showPop(true)
        }
    }

    /**
     * The window is dimmed to alpha 0.5 while the popup shows, and the dismiss listener sets it
     * back to 1.
     */
    private fun showPop(isMe: Boolean) {
        val contentView = View.inflate(this, R.layout.layout_comment_dialog, null)
        // 设置按钮的点击事件
        val tv_comment = contentView.findViewById(R.id.tv_comment) as TextView
        val tv_report = contentView.findViewById(R.id.tv_report) as TextView
        val tv_ckh = contentView.findViewById(R.id.tv_ckh) as TextView
        pop = PopupWindow(contentView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A background drawable, here fully transparent, lets outside touches and the back key
        // dismiss the popup.
        pop!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        pop!!.isOutsideTouchable = true
        pop!!.isFocusable = true
        //点击返回键可使PopupWindow消失
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        pop!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }
        })
        // For the user's own reply the report item turns into a red "删除" item.
        if (isMe) {
            tv_report!!.text = "删除"
            tv_report!!.setTextColor(Color.parseColor("#ea4149"))
        }
        pop!!.animationStyle = R.style.main_menu_photo_anim
        pop!!.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        // One listener, told whether the reply is the user's own, handles all three items.
        val itemOnClick = PopClickListener(this, isMe)
        tv_comment!!.setOnClickListener(itemOnClick)
        tv_report!!.setOnClickListener(itemOnClick)
        tv_ckh!!.setOnClickListener(itemOnClick)
    }

    /**
     * Repeated taps within 250 ms are dropped by isDeleteAble, which a background thread sets back
     * to true. The request is sent only when no other request is pending, and code 5 makes
     * onSuccess remove row `pos`.
     */
    fun todelReview() {
        if (isDeleteAble) {
            isDeleteAble = false
            if (isLoading == 0) {
                isLoading = 5
                mPresenter.delReview(pid)
            }
            Thread(object : Runnable {
                override fun run() {
                    try {
                        Thread.sleep(250)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    isDeleteAble = true
                }
            }).start()
        }
    }

    /**
     * pop is set to null only when it was showing.
     */
    fun closePopupWindow() {
        if (pop != null) {
            if (pop!!.isShowing) {
                pop!!.dismiss()
                pop = null
            }
        }
    }

    /**
     * Loads the current page of replies for the main review, passing review_id as well.
     */
    override fun initData() {
        mPresenter.findReviewListById(mPid, review_id, page)
    }

    /**
     * pid, uid and homeId are always read. The header fields are read only when "username" is
     * present, otherwise they stay empty until showReviewView fills them.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mPid = bundle.getString("pid")
        mUid = bundle.getString("uid")
        homeId = bundle.getString("homeId")
        if (bundle.containsKey("username")) {
            mUserName = bundle.getString("username")
            mContent = bundle.getString("content")
            mTime = bundle.getString("time")
            mAvatar = bundle.getString("avatar")
            fav_count = bundle.getInt("fav_count")
            fav_status = bundle.getString("fav_status")

        }
        if (bundle.containsKey("review_id")) {
            review_id = bundle.getInt("review_id")
            IsGetReviewView=true
        }
        // Copies the mention list from HomeDetailActivity's static field; if that is null, the
        // exception is caught and lst_tag stays an empty list.
        try {
            lst_tag = HomeDetailActivity.lst_tag!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the main review again on each resume, so its like state is current after coming back
     * from another screen.
     */
    override fun onResume() {
        super.onResume()

        if(IsGetReviewView){
            mPresenter.getReviewView(mPid,review_id.toString())

        }
    }

    /**
     * The keyboard is closed before the screen finishes.
     */
    override fun onBackPressed() {
        CommonUtils.closeKeyBoard(this)
        finish()
        super.onBackPressed()
    }

    /**
     * Passes the text through TagTextUtil.matcherSearchUser once per picked user, with the pattern
     * "@" + name + " ". With no picked users the text comes back without spans.
     */
    fun addColor(text: SpannableStringBuilder): SpannableString {
        var ss = SpannableString(text)
        if (lst_user.size > 0) {
            for (user in lst_user) {
                ss = TagTextUtil.matcherSearchUser(ss, "@" + user.username + " ")
            }
        }
        return ss
    }

    /**
     * 输入@tag
     */
    fun toUserTag() {
        // Request code 2 is the one onActivityResult checks.
        startActivityForResult(Intent(this, TagUserActivity::class.java), 2)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2 is the request code used by toUserTag.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Deletes the character before the cursor, which is the '@' that opened the picker,
            // because addTag inserts the full tag. With "hi @" and the cursor at 4, this leaves
            // "hi ".
            val bundle = data!!.extras
            val uname = "@" + bundle!!.getString("user_name") + " "

            if (!TextUtils.isEmpty(et_comment.text.toString())) {
                val index = et_comment!!.selectionStart
                et_comment!!.text.delete(index - 1, index)
            }
            val user = TextTagUserBean(bundle.getString("uid"), bundle.getString("user_name"))
            // The user is added once; a duplicate pick only inserts the text again.
            if (!lst_user.contains(user)) {
                lst_user.add(user)
            }

            addTag(uname)
        }
    }


    fun addTag(uname: String) {
        val index = et_comment!!.selectionStart
        var ssb = SpannableStringBuilder(et_comment!!.text.toString())
        ssb.insert(index, "$uname ")
        ssb.insert(index + uname.length + 1, "")
        val ss = addColor(ssb)
        et_comment!!.setText(ss)
        et_comment!!.setSelection(index + uname.length + 1)
        CommonUtils.openKeyBoard(et_comment!!)


    }

}
