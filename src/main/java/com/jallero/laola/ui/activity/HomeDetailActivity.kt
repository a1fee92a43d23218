/*
 * Shows one home item with its paged reply list and a bottom bar for liking, collecting,
 * commenting and sharing it. The flow runs from onExtraBundleReceived (ids) to initData, which
 * asks the presenter for the detail. showData then builds the adapter and asks for page one of the
 * replies, which arrive in showReplyList. Every user action sets isLoading to a tag before calling
 * the presenter, and onSuccess switches on that tag to update the right views before resetting it
 * to 0. The comment box keeps the users mentioned with "@" in lst_user, which is used to highlight
 * them, to delete each mention as a whole unit and to send them with the reply.
 */
package com.jallero.laola.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.HomeDetailPresenter
import com.jallero.laola.presenter.view.HomeDetailView
import com.jallero.laola.ui.adapter.HomeDetailAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.REditText
import com.jallero.laola.utlis.HomeDetailClickListener
import com.jallero.laola.utlis.SoftKeyBoardListener
import com.jallero.laola.utlis.SystemUtil
import com.jallero.laola.utlis.TagTextUtil
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_home_detail.*

import org.jetbrains.anko.bundleOf

/**
 * Acts as the presenter's view (HomeDetailView), as the adapter's click listener
 * (HomeDetailClickListener) and as the focus listener of et_comment.
 */
class HomeDetailActivity : AppMvpActivity<HomeDetailPresenter>(), HomeDetailView, HomeDetailClickListener, View.OnFocusChangeListener {
    override fun seeTopic(topic: Request.TopicBean) {
        // Passes the topic's id and title as extras; the target activity reads them by these keys.
        startActivity(TagTopicDetailActivity::class.java, bundleOf("topic_id" to topic.topic_id,"topic_title" to topic.title))
    }

    override fun seeEdu(eid: String) {
        startActivity(TagEduDetailActivity::class.java, bundleOf("eid" to eid))
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Registered on et_comment in initView, so focusing the comment box while logged out opens the
     * login screen.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus&&!isLogined()){
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Created once in initView and reused by cancelFollow, which sets its content each time it is
     * shown.
     */
    private var dialog_center: BaseDialog? = null
    /**
     *
     *
     *   回复id
     *
     * */
    private var review_id = 0

    /**
     * Stays null until the first showData call, so every adapter!! use depends on the detail
     * having loaded.
     */
    private var adapter : HomeDetailAdapter?= null

    /**
     * Shared with the adapter, which shows the detail header at position 0, so reply i sits at
     * adapter position i + 1.
     */
    private var lsts : ArrayList<Request.ReplyData> = arrayListOf()

    /**
     * Set when "comment" is picked in the reply popup; on send it picks reviewComment (answering
     * the reply pid/uid) instead of reviewReply (answering the item), and it is reset after either
     * succeeds.
     */
    private var isToCommnet = false

    /**
     * Id of the reply being answered, reported or deleted; set by comment() or by the "pid" bundle
     * extra.
     */
    private var pid = ""

    private var uid = ""

    /**
     * Must be set in onExtraBundleReceived before initData reads it.
     */
    lateinit var homeId : String

    /**
     * Assigned only in showData; the share, follow and counter handlers read it, so they need the
     * detail to have loaded.
     */
    lateinit var homeData :Request.HomeData

    /**
     * Index in lsts (not the adapter position) of the reply whose like, unlike or delete request
     * is pending; onSuccess reads it back.
     */
    private var pos = 0

    /**
     * 0 means no request is pending. Any other value is the tag of the one in-flight request, for
     * example 1 before doFav and 99 before delReview. Handlers skip their call while it is
     * non-zero, and onSuccess and onFail both reset it.
     */
    private var isLoading = 0

    /**
     * 1-based reply page. It is reset to 1 on refresh and after a post, and incremented by
     * load-more.
     */
    private var page = 1

    private var pop: PopupWindow? = null

    /**
     * True until the first reply page has been handled, or until a detail with no replies arrives.
     * showData uses it to create the adapter only once, and showReplyList uses it to scroll to
     * review_id only once.
     */
    private var isFrist = true

    /**
     * Set when the launch bundle carries "pid", so that onResume opens that reply's detail a
     * single time.
     */
    var isGoComment = false

    private var lst_user : ArrayList<Request.TextTagUserBean> = arrayListOf()

    private var dialog_share : BaseDialog? = null

    /**
     * Called by the presenter after share(homeId). It builds the web link with "Ψ" turned back
     * into "#" in the title and description (e.g. "aΨb" becomes "a#b"). Then it shows the bottom
     * dialog and binds all its click listeners again on each call.
     */
    override fun share(model: Request.ShareModel) {
        val web = UMWeb(model.url)
        web.title = model.title.replace("Ψ","#")//标题
        web.description = model.subtitle.replace("Ψ","#")//描述
        web.setThumb(UMImage(this,model.img))
        dialog_share!!.contentView(R.layout.dialog_share_and_report)
                .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .gravity(Gravity.BOTTOM).animType(BaseDialog.AnimInType.BOTTOM).canceledOnTouchOutside(true).show()
        dialog_share!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog_share!!.dismiss()
        }
        // Both WeChat targets first check that the client is installed; if it is not, a toast
        // appears and the dialog stays open.
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            if (SystemUtil.isWeixinAvilible(this)){
                dialog_share!!.dismiss()
                ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share()
            }else{
                val toast = Toast.makeText(this, "您手机尚未安装微信，请安装后再分享", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_wxcircle).setOnClickListener {
            if (SystemUtil.isWeixinAvilible(this)){
                dialog_share!!.dismiss()
                ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share()
            }else{
                val toast = Toast.makeText(this, "您手机尚未安装微信，请安装后再分享", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // Unlike the other platforms, this one is shared with no client-installed check.
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            dialog_share!!.dismiss()
            ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener).share()
        }
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            if (SystemUtil.isQQClientAvailable(this)){
                dialog_share!!.dismiss()
                ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share()
            }else{
                val toast = Toast.makeText(this, "您手机尚未安装QQ，请安装后再分享", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_qzone).setOnClickListener {
            if (SystemUtil.isQQClientAvailable(this)){
                dialog_share!!.dismiss()
                ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share()
            }else{
                val toast = Toast.makeText(this, "您手机尚未安装QQ，请安装后再分享", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_report).setOnClickListener{
            dialog_share!!.dismiss()
            if (isLogined()){
                // Reports the item itself, with the "info" type, while the popup's report path
                // sends the reply id with the "review" type.
                startActivity(ReplyActivity::class.java, bundleOf("id" to homeId,"type" to "info"))
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        // The shield label shows the action that applies to the current block_status.
        if (homeData.block_status=="no"){
            dialog_share!!.findViewById<TextView>(R.id.tv_shield).text = "屏蔽"
        }else{
            dialog_share!!.findViewById<TextView>(R.id.tv_shield).text = "取消屏蔽"
        }
        // Sends a block or an unblock request tagged 12 or 13. onSuccess then flips block_status
        // and the label, so the next opening of the dialog shows the other action.
        dialog_share!!.findViewById<LinearLayout>(R.id.ll_shield).setOnClickListener {
            dialog_share!!.dismiss()
            if (isLogined()){
                homeData ?: return@setOnClickListener
                if (isLoading==0){
                    if (homeData.block_status=="no"){
                        isLoading = 12
                        mPresenter.blockInfo(homeId)
                    }else{
                        isLoading = 13
                        mPresenter.unblockInfo(homeId)
                    }
                }
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    /**
     * The position indexes lsts directly. The reply's at_users list goes into the companion field
     * lst_tag, not into the bundle, and the other fields are passed as extras.
     */
    override fun reply(pid: String, uid: String, postion: Int) {
        if (isLogined()){
            lst_tag = lsts[postion].at_users
            startActivity(ReplyDetailActivity::class.java, bundleOf("homeId" to homeId,"uid" to uid,"pid" to pid,"username" to lsts[postion].user.username,"content" to lsts[postion].content,"time" to lsts[postion].created_at,"fav_count" to lsts[postion].fav_count,"fav_status" to lsts[postion].fav_status,"avatar" to lsts[postion].user.avatar))
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * The request is tagged 5. onSuccess sets follow_status and updates the header's follow
     * button.
     */
    override fun doFollow(uid: String) {
        if (isLogined()){
            if (isLoading==0){
                isLoading = 5
                mPresenter.doFollow(uid)
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * The request is sent only when tv_confirm is tapped; tv_cancel just closes the dialog.
     */
    override fun cancelFollow(uid: String) {
        if (isLogined()){
            dialog_center!!.contentView(R.layout.dialog_center)
                    .canceledOnTouchOutside(true)
                    .show()
            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_concern)
            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                dialog_center!!.dismiss()
                if (isLoading==0){
                    isLoading = 6
                    mPresenter.cancelFollow(uid)
                }
            }
            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dialog_center!!.dismiss()
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun seeUser(uid: String) {
        // Compares the id with the logged-in user id kept in prefs, so the user's own profile
        // opens in MyInfoActivity.
        if(AppPrefsUtils.getString("sp_user_id")==uid){
            startActivity(MyInfoActivity::class.java, bundleOf("userId" to uid))
        }else{
            startActivity(UserInfoActivity::class.java, bundleOf("userId" to uid))
        }
    }

    /**
     * The position is stored in pos so that onSuccess (tag 8) knows which reply's count to raise.
     */
    override fun doFav(pid: String, postion: Int) {
        if (isLogined()){
            if (isLoading==0){
                isLoading = 8
                pos = postion
                mPresenter.favReview(pid)
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun cancelFav(pid: String, postion: Int) {
        if (isLogined()){
            if (isLoading==0){
                isLoading = 9
                pos = postion
                mPresenter.unFavReview(pid)
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Stores the target reply and the user, then opens the popup. For the user's own reply the
     * popup offers delete in place of report.
     */
    override fun comment(pid: String, postion: Int,u_id : String) {
        if (isLogined()){
            this.pid = pid
            uid = u_id
            pos = postion
            if (lsts[postion].user.id.toString() !=  AppPrefsUtils.getString("sp_user_id")){
                showPop(false)
            }else{
                showPop(true)
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Page 1 replaces the list; later pages append. On the first load with a review_id, the scroll
     * is delayed 200 ms so it runs after the new items are laid out. A later page-1 load without
     * review_id scrolls to position 1, the first reply. Both indicators are finished because
     * either refresh or load-more may have triggered the call.
     */
    override fun showReplyList(data: ArrayList<Request.ReplyData>) {
        if (page==1){
            lsts.clear()
            adapter!!.notifyDataSetChanged()
        }
        lsts.addAll(data)
        adapter!!.notifyDataSetChanged()
        if (page==1){
            LogUtils.e("saber test","下滑的id=="+review_id)
            if (review_id > 0){
                if (isFrist) {
                    rv_list.postDelayed(object : Runnable {
                        override fun run() {
                            rv_list.smoothScrollToPosition(getPosById(review_id))
                        }
                    },200)
                    isFrist = false
                }
            } else if (!isFrist){
                rv_list.smoothScrollToPosition(1)
                isFrist = false
            }
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    /**
     * Returns the adapter position of the reply with this id, which is its list index + 1. When no
     * reply matches it returns 0, the header. For example, a match at index 2 gives 3.
     */
    fun getPosById(review_id: Int): Int {
        for ((pos,reply) in lsts.withIndex()){
            LogUtils.e("saber test","第"+pos+" 条的id=="+reply.id)
            if (reply.id!=null&&reply.id==review_id){
                return pos+1
            }
        }
        return 0
    }

    /**
     * Only stops the refresh and load-more indicators and leaves the list as it is.
     */
    override fun showEmptyPage() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    @SuppressLint("ResourceAsColor")
    override fun onSuccess() {
        when(isLoading){
            1-> {
                praise.isSelected = true
                homeData.fav_count++
                praise.text = homeData.fav_count.toString()
            }
            2-> {
                praise.isSelected = false
                homeData.fav_count--
                if (homeData.fav_count == 0)praise.text = ""
                else praise.text = homeData.fav_count.toString()
            }
            3->  {
                collection.isSelected = true
                homeData.col_count++
                collection.text = homeData.col_count.toString()
            }
            4-> {
                collection.isSelected = false
                homeData.col_count--
                if (homeData.col_count == 0)collection.text = ""
                else collection.text = homeData.col_count.toString()
            }
            // Updates both the model the adapter binds from and the header holder, if it is on
            // screen. A null holder means the header is off screen, and it picks up the new state
            // from the adapter when it is bound again.
            5-> {
                homeData.follow_status.for_him = "yes"
                adapter!!.setHomeDetail(homeData)
                val holder =  rv_list.findViewHolderForAdapterPosition(0)
                if(holder is HomeDetailAdapter.DetailViewHolder){
                    holder.follow.text = "已关注"
                    holder.follow.isSelected = true
                    holder.follow.setTextColor(App.context.resources.getColor(R.color.text_dark))
                }
            }
            6-> {
                homeData.follow_status.for_him = "no"
                adapter!!.setHomeDetail(homeData)
                val holder =  rv_list.findViewHolderForAdapterPosition(0)
                if(holder is HomeDetailAdapter.DetailViewHolder){
                    holder.follow.text = "关注"
                    holder.follow.isSelected = false
                    holder.follow.setTextColor(App.context.resources.getColor(R.color.common_blue))
                }
            }
            // Tag 7, a reply to the item. It clears the input, raises review_count and reloads the
            // detail; showData then asks for page 1 of the replies again.
            7-> {
                    val toast = Toast.makeText(this, "回复评论成功", Toast.LENGTH_SHORT)
                    toast.show()
                    findViewById<REditText>(R.id.et_comment).setText("")
                    page = 1
                    isToCommnet = false
                    homeData.review_count++
                    mPresenter.getHomeDetail(homeId)
            }
            // Tag 8 uses pos + 1 to get the reply's row past the header; a row that is not on
            // screen gets the new state from lsts on its next bind.
            8->  {
                lsts[pos].fav_status="yes"
                lsts[pos].fav_count ++
                val holder =  rv_list.findViewHolderForAdapterPosition(pos+1)
                if(holder is HomeDetailAdapter.CommentViewHolder){
                    holder.praise.isSelected = true
                   holder.praise.text = lsts[pos].fav_count.toString()
                }
            }
            9-> {
                lsts[pos].fav_status="no"
                lsts[pos].fav_count --
                val holder =  rv_list.findViewHolderForAdapterPosition(pos+1)
                if(holder is HomeDetailAdapter.CommentViewHolder){
                    holder.praise.isSelected = false
                    // At zero the text goes back to the plain label instead of a number.
                    if (lsts[pos].fav_count == 0)holder.praise.text = "赞"
                    else holder.praise.text = lsts[pos].fav_count.toString()
                }
            }
            // Tag 10, an answer to a reply. The count is not raised here; the reloaded detail
            // supplies it.
            10-> {
                    val toast = Toast.makeText(this, "回复评论成功", Toast.LENGTH_SHORT)
                    toast.show()
                    findViewById<REditText>(R.id.et_comment).hint = ""
                    findViewById<REditText>(R.id.et_comment).setText("")
                    page = 1
                    isToCommnet = false
                    mPresenter.getHomeDetail(homeId)
            }
            // Tag 99. The reply is removed at adapter position pos + 1, and the rows after it are
            // notified so their positions rebind. Then the header count text and the bottom bar
            // count are updated.
            99->{
                val toast = Toast.makeText(this, "删除评论成功", Toast.LENGTH_SHORT)
                toast.show()
                lsts.remove(lsts[pos])
                adapter!!.notifyItemRemoved(pos+1)
                adapter!!.notifyItemRangeChanged(pos+1,lsts.size)
                homeData.review_count--
                val holder =  rv_list.findViewHolderForAdapterPosition(0)
                if(holder is HomeDetailAdapter.DetailViewHolder){
                    if (homeData.review_count==0){
                        holder.tv_count.text = "暂无评论"
                        message.text = ""
                    } else{
                       holder.tv_count.text = homeData.review_count.toString()+"条评论"
                        message.text = homeData.review_count.toString()
                    }
                }
            }
            12->{
                    val toast = Toast.makeText(this, "屏蔽成功", Toast.LENGTH_SHORT)
                    toast.show()
                    dialog_share!!.findViewById<TextView>(R.id.tv_shield).text = "取消屏蔽"
                    homeData.block_status = "yes"
            }
            13->{
                    val toast = Toast.makeText(this, "取消屏蔽成功", Toast.LENGTH_SHORT)
                    toast.show()
                    dialog_share!!.findViewById<TextView>(R.id.tv_shield).text = "屏蔽"
                    homeData.block_status = "no"
            }
        }
        // Runs after every branch, including tags with no matching case, so the next action is
        // allowed.
        isLoading = 0
    }

    /**
     * Clears the tag without undoing anything, since onSuccess is the only place that changes the
     * views.
     */
    override fun onFail(str: String) {
        isLoading = 0
        val toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The first call creates the adapter and attaches it; later calls (refresh, after a post) only
     * rebind it. The reply list is requested only when review_count is non-zero; otherwise isFrist
     * is cleared here, because showReplyList will not run. Any status other than "no" counts as
     * selected.
     */
    override fun showData(item: Request.HomeData) {
        homeData = item
        if (!isFrist){
            adapter!!.setHomeDetail(homeData)
            adapter!!.notifyDataSetChanged()
        }else{
            adapter = HomeDetailAdapter(this,lsts)
            adapter!!.setHomeDetail(homeData)
            adapter!!.setHomeDetailClickListener(this@HomeDetailActivity)
            rv_list.adapter = adapter
        }
        if (homeData.review_count!=0){
            mPresenter.findReviewList(homeId,review_id,page)
        }else{
            isFrist = false
        }
        praise.isSelected = if (homeData.fav_status!="no")true else false
        if (homeData.fav_count!=0) praise.text = homeData.fav_count.toString() else praise.text = ""
        collection.isSelected = if (homeData.col_status!="no")true else false
        if (homeData.col_count!=0) collection.text = homeData.col_count.toString() else collection.text = ""
        if(homeData.review_count!=0) message.text = homeData.review_count.toString() else message.text = ""
    }

    override fun showError() {
        finish()
    }

    /**
     * Sets up the status bar, the dialogs, the keyboard handling, the comment box listeners, the
     * bar buttons and the paging of the list.
     */
    override fun initView() {
        StatusUtil.setUseStatusBarColor(this,0x00000000,R.color.common_white)
        StatusUtil.setSystemStatus(this,true,true)
        dialog_center =  BaseDialog(this)
        dialog_share =  BaseDialog(this)

        isFrist = true
        // While the keyboard is up, the three counter buttons hide and the send button shows;
        // hiding the keyboard reverses this and clears the hint.
        SoftKeyBoardListener.setListener(this,object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                collection.visibility = View.GONE
                praise.visibility = View.GONE
                message.visibility = View.GONE
                sure.visibility = View.VISIBLE
            }

            override fun keyBoardHide(height: Int) {
                collection.visibility = View.VISIBLE
                praise.visibility = View.VISIBLE
                message.visibility = View.VISIBLE
                sure.visibility = View.GONE
                findViewById<REditText>(R.id.et_comment).hint = ""
            }

        })
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Blank input only shows a toast. Otherwise isToCommnet picks the target, and the request
        // is tagged 10 (answer to a reply) or 7 (reply to the item).
        sure.setOnClickListener{
            if (et_comment.text.toString().trim()==""){
                val toast = Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT)
                toast.show()
            }else if (isToCommnet){
                if (isLoading == 0) {
                    isLoading = 10
                    mPresenter.reviewComment(et_comment.text.toString(),homeId,pid,uid, lst_user)
                }
            }else{
                if (isLoading==0){
                    isLoading = 7
                    mPresenter.reviewReply(et_comment.text.toString(),homeId, lst_user)
                }
            }
        }
        message.setOnClickListener {
            // The list holds lsts.size + 1 rows, so lsts.size is the last position.
            rv_list.smoothScrollToPosition(lsts.size)
        }
        et_comment.onFocusChangeListener = this
        et_comment.isLongClickable = false
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A single inserted character equal to '@' opens the user picker. For example,
                // typing "@" at offset 5 gives count 1 and s[5] == '@'.
                if (count== 1&&!TextUtils.isEmpty(s)&&'@'==s.toString()[start]){
                    toUserTag()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The send button is enabled only for non-blank text, and emptying the box forgets
            // every mention. Otherwise, if the cursor falls inside a mention, the whole "@name" is
            // selected and highlighted. The search for each name starts after the previous match,
            // e.g. "hi @ann x" with the cursor at 5 finds "@ann" at 3, and 3 ≤ 5 ≤ 7 selects 3..7.
            override fun afterTextChanged(s: Editable?) {
                sure.isEnabled = s!!.trim().length>0
                if (s.toString().length==0){
                    lst_user.clear()
                }else{
                    val selectionStart = et_comment.selectionStart
                    var start = 0
                    for (name in lst_user){
                        val searchName = "@"+name.username
                        val end = et_comment.text.toString().indexOf(searchName, start)
                    if (end != -1 && selectionStart!=0&&selectionStart >= end && selectionStart <= searchName.length + end) {// 如果在指定区间内
                            et_comment.setSelection(end, searchName.length + end)
                            s.setSpan(BackgroundColorSpan(Color.parseColor("#99c2ff")), end, end + searchName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            break
                        }
                        start = end + searchName.length
                    }
                }
            }
        })
        et_comment.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, i: Int, event: KeyEvent): Boolean {
                // Backspace inside a mention, or with a selection that starts in one, deletes the
                // whole "@name". For example, "hi @ann x" with the cursor at 7 becomes "hi  x"
                // with the cursor at 3. The user is dropped only when no copy of the name is left,
                // the highlight is applied again, and true is returned so the default
                // one-character delete does not also run.
                if (i == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    val selectionStart = et_comment.selectionStart       //当前EditText中的光标
                    val selectionEnd = et_comment.selectionEnd
                    for (name in lst_user) {
                        val searchName = "@" + name.username // 指定文字
                        val end = et_comment.text.toString().indexOf(searchName, 0)
                        if (end != -1) {// 如果找到了指定文字
                            if ( selectionStart!=0&&(selectionStart > end || selectionEnd > selectionStart) && selectionStart <= searchName.length + end) {// 如果在指定区间内，就删除这个字符串；
                                val str = et_comment.text.toString()
                                et_comment.setText(StringBuilder(str).delete(end, end + searchName.length).toString())
                                LogUtils.e("saber test","remove name == "+searchName+" ")
                                if (!et_comment.text.toString().contains(searchName)) {
                                    lst_user.remove(name)
                                }
                                et_comment.setSelection(end)
                                val string = et_comment.text.toString()
                                val builder = SpannableStringBuilder(string)
                                 et_comment.setText(addColor(builder))
                                et_comment.setSelection(end)         //将光标移到被删除文字的开头位置
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })
        // Selection mirrors fav_status, so a selected button sends cancelFav (tag 2) and an
        // unselected one sends doFav (tag 1).
        praise.setOnClickListener {
            if (isLogined()){
                if (isLoading==0){
                    if (praise.isSelected){//是否选中
                        if (isLoading==0){
                            isLoading = 2
                            mPresenter.cancelFav(homeId)
                        }
                    }else{
                        if (isLoading==0){
                            isLoading = 1
                            mPresenter.doFav(homeId)
                        }
                    }
                }
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        // Same pattern for collection: tag 4 cancels and tag 3 collects.
        collection.setOnClickListener {
            if (isLogined()){
                if (isLoading==0){
                    if (collection.isSelected){//是否选中
                        if (isLoading==0){
                            isLoading = 4
                            mPresenter.cancelCollection(homeId)
                        }
                    }else{
                        if (isLoading==0){
                            isLoading = 3
                            mPresenter.doCollection(homeId)
                        }
                    }
                }
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        val llm = LinearLayoutManager(this)
        rv_list.layoutManager = llm
        refreshLayout.setEnableAutoLoadMore(true)
        // Refresh reloads the detail, which then reloads page 1 of the replies; load-more asks for
        // the next page directly, using the same review_id.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getHomeDetail(homeId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.findReviewList(homeId,review_id,page)
            }
        })
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtils.e("saber test","first visible == "+llm.findFirstVisibleItemPosition())
            }
        })
        share.setOnClickListener {
            // The presenter answers through share(model), which builds and shows the dialog.
            mPresenter.share(homeId)
        }
    }

    fun addTag(uname: String) {
        val selectionStart = et_comment.selectionStart
        val s = et_comment.text.toString()
        val builder = SpannableStringBuilder(s)
        builder.insert(selectionStart, "$uname ") // 末尾带空格
        builder.insert(uname.length + selectionStart + 1, "")
        et_comment.setText(addColor(builder))
        et_comment.setSelection(selectionStart + uname.length+1)
        CommonUtils.openKeyBoard(et_comment)
    }

    /**
     * 给spanable 添加tagname
     */
    fun addColor(text: SpannableStringBuilder): SpannableString {
        // Each known user is matched as "@name " with a trailing space, and the result of
        // TagTextUtil.matcherSearchUser replaces the builder for the next name. With no mentions
        // it returns the text with no extra spans.
        var builder = SpannableString(text)
        if (lst_user.size>0)
            for (name in lst_user){
                val userName = "@" + name.username+" "
                builder = TagTextUtil.matcherSearchUser(builder, userName)
            }
        return builder
    }

    override fun injectComponent() {
        // Must run before any mPresenter call, since it injects the presenter and then gives it
        // this activity as its view.
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
        // Opens the reply named by the launch bundle once; the flag is cleared so that returning
        // here does not reopen it.
        if (isGoComment){
            startActivity(ReplyDetailActivity::class.java, bundleOf("homeId" to homeId,"uid" to uid,"pid" to pid,"review_id" to review_id))
            isGoComment = false
        }
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // Without an "id" extra the activity finishes, since homeId is needed by initData.
        // review_id and pid are optional.
        if (bundle.containsKey("id")){
            homeId = bundle.getString("id")
        }else{
            finish()
        }
        if (bundle.containsKey("review_id")){
            review_id = bundle.getInt("review_id")
            LogUtils.e("saber test","review_id 111>>>"+review_id)
        }
        if (bundle.containsKey("pid")){
            isGoComment = true
            pid = bundle.getString("pid")
        }

    }

    override fun initData() {
        // Starts the chain: showData, then findReviewList, then showReplyList.
        mPresenter.getHomeDetail(homeId)
    }
    /**
     * 显示评论弹出框
     */
    private fun showPop(isMe:Boolean) {
        val view = View.inflate(this, R.layout.layout_comment_dialog, null)
        val tvComment = view.findViewById<View>(R.id.tv_comment) as TextView
        val tvReport = view.findViewById<View>(R.id.tv_report) as TextView
        val tvCls = view.findViewById<View>(R.id.tv_cls) as TextView
        pop = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        pop?.setBackgroundDrawable(ColorDrawable(0x00000000))
        pop?.isOutsideTouchable = true
        pop?.isFocusable = true

        val lp = this.window.attributes
        lp.alpha = 0.5f
        this.window.attributes = lp
        pop?.setOnDismissListener {
            val lp = this.window.attributes
            lp.alpha = 1f
            this.window.attributes = lp
        }
        if (isMe){
            tvReport.text="删除"
            tvReport.setTextColor(Color.parseColor( "#ea4149"))
        }
        pop!!.animationStyle = R.style.main_menu_photo_anim
        pop!!.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 0)
        // Every button closes the popup first. tv_cls does nothing else, "comment" arms
        // isToCommnet and opens the keyboard, and report either deletes the user's own reply or
        // reports someone else's.
        val onClickListener = View.OnClickListener { v ->
            closePopupWindow()
            when (v.id) {
                R.id.tv_comment -> {
                    isToCommnet = true
                    CommonUtils.openKeyBoard(et_comment)
                }
                R.id.tv_report -> {
                    if (isMe) {
                        todelReview()
                    } else {
                        startActivity(ReplyActivity::class.java, bundleOf("id" to pid,"type" to "review"))
                    }
                }
            }
        }
        tvComment.setOnClickListener(onClickListener)
        tvReport.setOnClickListener(onClickListener)
        tvCls.setOnClickListener(onClickListener)
    }

    //删除评论需要添加点击间隔
    var isDeleteAble = true
    fun todelReview(){
        if (isDeleteAble){
            isDeleteAble    = false
            if (isLoading==0){
                isLoading = 99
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
     * Clears pop only when it is showing, so a popup that has already closed keeps its reference.
     */
    fun closePopupWindow() {
        if (pop != null) {
            if (pop!!.isShowing) {
                pop!!.dismiss()
                pop = null
            }
        }
    }

    override fun onBackPressed() {
        // Closes the keyboard before the activity goes away.
        CommonUtils.closeKeyBoard(this)
        finish()
        super.onBackPressed()
    }

    override fun layoutId(): Int = R.layout.activity_home_detail

    fun toUserTag() {
        // Request code 2 is the one onActivityResult checks for the picked user.
        startActivityForResult(Intent(this, TagUserActivity::class.java), 2)
    }

    /**
     * Only shows a toast for each outcome; nothing on screen changes.
     */
    val umShareListener = object : UMShareListener {
        /**
         * @descrption 分享开始的回调
         * @param platform         平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA) {
            val toast = Toast.makeText(this@HomeDetailActivity, "分享成功了", Toast.LENGTH_SHORT)
            toast.show()
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            val toast = Toast.makeText(this@HomeDetailActivity, "分享失败了", Toast.LENGTH_SHORT)
            toast.show()
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA) {
            val toast = Toast.makeText(this@HomeDetailActivity, "分享取消了", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to UMShareAPI first so that share callbacks still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        //返回操作(@)   @#; 首先删除 index 前一个字符
        if (resultCode==Activity.RESULT_OK&&requestCode==2){
            val result = data!!.extras
            val pickedName = result!!.getString("user_name")
            val str = "@$pickedName "
            if (!TextUtils.isEmpty(et_comment.text.toString())) {
                val index = et_comment.selectionStart
                et_comment.text.delete(index - 1, index)
            }
            val uid = result.getString("uid")
            val username = result.getString("user_name")
            val user = Request.TextTagUserBean(uid, username)
            //判断是否需要添加tag
            if (!lst_user.contains(user))
                lst_user.add(user)
            addTag(str)
        }
    }
    companion object {
        /**
         * Holds the mention list of the last reply opened through reply(), set just before
         * ReplyDetailActivity starts.
         */
        var lst_tag: ArrayList<Request.TextTagUserBean>?= null
    }
}
