/*
 * Adapts a post and its replies for a RecyclerView: position 0 shows the post itself, and each
 * later position shows one reply from lst. The post must be supplied through setHomeDetail before
 * position 0 is bound, because binding dereferences homeData with !!. Each reply row reads its
 * reply from lst at position - 1, and that index is captured by the row's click handlers. All taps
 * on avatars, names, tags, likes, follow, topic and reply counts go to the
 * HomeDetailClickListener. If no listener is set, these taps do nothing.
 */
package com.jallero.laola.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.teltenor.common.App
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hrskrs.instadotlib.InstaDotView
import com.kotlin.common.utils.AppPrefsUtils
import com.kotlin.common.utils.DateUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.HomeData
import com.jallero.laola.data.protocol.Request.ReplyData
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.utlis.HomeDetailClickListener
import com.jallero.laola.utlis.TagTextUtil

import java.util.ArrayList

class HomeDetailAdapter(val activity: HomeDetailActivity, val lst: ArrayList<ReplyData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One inflater is built from the application context and reused for every row type.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(App.context)
    /**
     * View-type codes returned by getItemViewType: ONE_ITEM is the post header, TWO_ITEM is a
     * reply row.
     */
    private val ONE_ITEM = 1
    private val TWO_ITEM = 2
    /**
     * Stays null until setHomeDetail is called.
     */
    private var homeData: HomeData? = null
    /**
     * Replaced with a new pager adapter every time the header row is bound.
     */
    private var adapter_label: LabelShowPagerAdapter? = null
    /**
     * Shared by the post and reply avatar loads: the same image is shown while loading and on
     * failure, and the result is center-cropped.
     */
    val options = RequestOptions().placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .centerCrop()

    /**
     * Each click handler checks this for null before calling it.
     */
    var listener: HomeDetailClickListener? = null
    fun setHomeDetailClickListener(listener: HomeDetailClickListener) {
        this.listener = listener
    }

    fun setHomeDetail(homeData: HomeData) {
        this.homeData = homeData
    }

    /**
     * One header row plus one row per reply. For example, 3 replies give 4 items, and an empty
     * list gives only the header.
     */
    override fun getItemCount(): Int {
        if (null == lst) {
            return 1
        }
        return lst!!.size + 1
    }

    /**
     * The type depends only on position, so the header is always first no matter what lst holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ONE_ITEM
        } else {
            TWO_ITEM
        }
    }

    /**
     * Any type other than ONE_ITEM falls back to the reply layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == ONE_ITEM) {
            val view = mInflater.inflate(R.layout.view_detail_data, parent, false)
            holder = DetailViewHolder(view)
        } else if (viewType == TWO_ITEM) {
            val view = mInflater.inflate(R.layout.view_detail_comment, parent, false)
            holder = CommentViewHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.view_detail_comment, parent, false)
            holder = CommentViewHolder(view)
        }
        return holder
    }

    /**
     * Reply rows map adapter position to list index by subtracting 1. For example, position 3
     * binds lst[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == ONE_ITEM) {
            if (holder is DetailViewHolder) {
                showHomeDetail(holder, homeData!!)
            }
        } else if (viewType == TWO_ITEM) {
            if (holder is CommentViewHolder) {
                var data = lst?.get(position - 1)
                showCommentDetail(holder, data as ReplyData, position - 1)
            }
        }
    }

    /**
     * Fills one reply row. Position here is the index into lst, not the adapter position. The
     * click handlers re-read lst[position] when tapped, so they act on whatever the list holds at
     * tap time rather than the values seen at bind.
     */
    private fun showCommentDetail(v: CommentViewHolder, cd: ReplyData, position: Int) {
        LogUtils.e("saber test", "cd.content==" + cd.content)
        v.name.text = cd.user.username
        // Empty content hides the text view. Otherwise each name in at_users is matched as "@" +
        // username and made a clickable span that opens that user.
        if ("" == cd.content) {
            v.content.visibility = View.GONE
        } else {
            v.content.visibility = View.VISIBLE
            var stringBuilder = SpannableString(cd?.content)
            if (null != cd.at_users && cd.at_users!!.size > 0) {
                for (tag in cd.at_users) {
                    stringBuilder = TagTextUtil.matcherTagClickUser(stringBuilder, "@" + tag.username, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (null != listener) {
                                listener!!.seeUser(tag.user_id)
                            }
                        }
                    })
                }
            }
            v.content.text = stringBuilder
            // Without LinkMovementMethod the clickable spans would not receive taps.
            v.content.movementMethod = LinkMovementMethod.getInstance()
        }
        // created_at must be non-null or binding throws.
        v.time.text = DateUtils.totimeLabel(cd.created_at!!)
        Glide.with(App.context)
                .load(cd.user.avatar)
                .apply(options)
                .into(v.head)
        // A count of 0 hides the label. For example, 5 shows "5 回复".
        if (cd.children_count == 0) {
            v.reply_count.visibility = View.GONE
        } else {
            v.reply_count.visibility = View.VISIBLE
            v.reply_count.text = "${cd?.children_count}" + " 回复"
        }

        // Only "no" counts as not liked. A not-liked reply with 0 likes shows "赞", otherwise the
        // count. Any other status shows the count with the selected style.
        if ("no" == cd?.fav_status) {
            //未赞
            v.praise.isSelected = false
            if (0 == cd.fav_count) {
                v.praise.text = "赞"
            } else {
                v.praise.text = "${cd.fav_count}"
            }
        } else {
            v.praise.isSelected = true
            v.praise.text = "${cd.fav_count}"
        }

        // Chooses doFav or cancelFav from the reply's fav_status at tap time. This adapter does
        // not change lst or the button itself here.
        v.praise.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != listener) {
                    if ("no" == lst!!.get(position).fav_status) {
                        listener!!.doFav(lst!!.get(position).id.toString(), position)
                    } else {
                        listener!!.cancelFav(lst!!.get(position).id.toString(), position)
                    }
                }
            }
        })

        // The avatar and the name both open the reply's author.
        v.head.setOnClickListener {
            if (null != listener) {
                listener!!.seeUser(lst?.get(position)!!.user_id.toString())
            }
        }
        v.name.setOnClickListener {
            if (null != listener) {
                listener!!.seeUser(lst?.get(position)!!.user_id.toString())
            }
        }

        // Tapping the row passes reply id, list index and author id, in that order.
        v.ll_main.setOnClickListener {
            if (null != listener) {
                listener!!.comment(lst?.get(position)!!.id.toString(), position, lst?.get(position)!!.user_id.toString())
            }
        }
        // Note the argument order differs from comment: reply id, author id, then list index.
        v.reply_count.setOnClickListener {
            if (null != listener) {
                listener!!.reply(lst?.get(position)!!.id.toString(), lst?.get(position)!!.user_id.toString(), position)
            }
        }
    }

    /**
     * Fills the header row from hd and wires its taps. All the !! fields used here must be present
     * or binding throws.
     */
    private fun showHomeDetail(v: DetailViewHolder, hd: HomeData) {
        v.v_main_detail.visibility = View.VISIBLE
        Glide.with(App.context)
                .load(hd.user.avatar)
                .apply(options)
                .into(v.headImg)
        v.username.text = hd.user.username

        //拼装@ 类型数据
        var stringBuilder = SpannableString(hd.content)
        // College tags are applied first, matched as "Ψ" + college_name, then user tags as "@" +
        // username. Each TagTextUtil call returns the span string fed to the next call, so all
        // tags build up on one string.
        if (null != hd.at_colleges && hd.at_colleges!!.size > 0) {
            for (tag in hd.at_colleges) {
                stringBuilder = TagTextUtil.matcherTagClickEdu(stringBuilder, "Ψ" + tag.college_name, v.content, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (null != listener) {
                            listener!!.seeEdu(tag.college_id)
                        }
                    }
                })
            }
        }
        if (null != hd.at_users && hd.at_users!!.size > 0) {
            for (bean in hd.at_users) {
                stringBuilder = TagTextUtil.matcherTagClickUser(stringBuilder, "@" + bean.username, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (null != listener) {
                            listener!!.seeUser(bean.user_id)
                        }
                    }
                })
            }
        }
        v.content.text = stringBuilder
        v.content.movementMethod = LinkMovementMethod.getInstance()
        v.location.text = hd.lbs_title

        //学校
        if ("" == hd.user.edu_info.college_name) {
            v.ll_edu.visibility = View.GONE
        } else {
            v.ll_edu.visibility = View.VISIBLE
            v.school.text = hd.user.edu_info.college_name
        }
        //KOL
        if ("yes" == hd.user.is_kol) {
            // INVISIBLE keeps the badge's space in the layout, while GONE would remove it.
            v.ertification.visibility = View.VISIBLE
        } else {
            v.ertification.visibility = View.INVISIBLE
        }
        if ("yes" == hd.user.edu_info.verified) {
            v.authentication.visibility = View.VISIBLE
        } else {
            v.authentication.visibility = View.INVISIBLE
        }
        // Follow visibility is changed only when a user id is stored. It is hidden when that id
        // equals the author's. With no stored id, the button keeps whatever visibility it already
        // had.
        if ("" != AppPrefsUtils.getString("sp_user_id")) {
            if (AppPrefsUtils.getString("sp_user_id") == hd.user.id.toString()) {
                //自己是原推则没有关注
                v.follow.visibility = View.GONE
            } else {
                v.follow.visibility = View.VISIBLE
            }
        }


        if ("" == hd.lbs_title) {
            v.ll_location.visibility = View.GONE
        } else {
            v.ll_location.visibility = View.VISIBLE
            v.location.text = hd.lbs_title
        }
        // A missing topic or a blank title hides the topic row.
        if (null == hd.topic || TextUtils.isEmpty(hd.topic.title)) {
            v.ll_topic.visibility = View.GONE
        } else {
            v.ll_topic.visibility = View.VISIBLE
            v.topic.text = hd.topic.title
        }

        v.ll_topic.setOnClickListener {
            if (null != listener) {
                listener!!.seeTopic(hd.topic)
            }
        }

        //imgsAdapter
        val mManager = activity.supportFragmentManager
        // imgs and ratio must be non-null. The pager uses the activity's fragment manager.
        adapter_label = LabelShowPagerAdapter(mManager, hd.imgs!!, hd.ratio!!)
        val params = v.viewpager.layoutParams
        // The pager is full screen width, and its height comes from the ratio with integer
        // division done first. With width 1080: "1:1" gives 1080, "3:4" gives 1080/3*4 = 1440, and
        // any other value gives 1080/4*3 = 810.
        params.width = App.context.resources.displayMetrics.widthPixels
        //比例为1:1
        if ("1:1" == hd.ratio) {
            params.height = App.context.resources.displayMetrics.widthPixels
        } else if ("3:4" == hd.ratio) {
            //3:4
            params.height = App.context.resources.displayMetrics.widthPixels / 3 * 4
        } else {
            /**比例为4:3*/
            params.height = App.context.resources.displayMetrics.widthPixels / 4 * 3
        }
        v.viewpager.layoutParams = params
        v.viewpager.adapter = adapter_label
        // Clearing first stops listeners from stacking up when the header is bound more than once.
        v.viewpager.clearOnPageChangeListeners()
        v.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The counter is 1-based. For example, page position 2 of 5 images shows "3/5".
                v.index.text = (position + 1).toString() + "/" + hd.imgs!!.size
                v.instadot_view.onPageChange(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Each bind resets the counter to the first page and sizes the dot indicator to the image
        // count.
        v.index.visibility = View.VISIBLE
        v.index.text = "1/" + hd.imgs!!.size
        v.instadot_view.setNoOfPages(hd.imgs!!.size)

        //关注按钮
        v.follow.setOnClickListener {
            // The follow status is read from hd at tap time. This adapter does not update it after
            // the call.
            if (null != listener) {
                //未关注
                if ("no" == hd.follow_status.for_him) {
                    listener!!.doFollow(hd.user.id.toString())
                } else {
                    listener!!.cancelFollow(hd.user.id.toString())
                }
            }
        }

        v.headImg.setOnClickListener { if (null != listener) listener!!.seeUser(hd.user.id.toString()) }

        // A count of 0 shows "暂无评论". Otherwise it shows the number, for example "7条评论".
        if (0 != hd.review_count) {
            v.tv_count.text = hd.review_count.toString() + "条评论"
        } else {
            v.tv_count.text = "暂无评论"
        }

        // Only "no" is shown as not followed, with blue text. Any other value shows the followed
        // label, selected style and dark text.
        if ("no" == hd.follow_status.for_him) {
            //未关注
            v.follow.text = "关注"
            v.follow.isSelected = false
            v.follow.setTextColor(App.context.resources.getColor(R.color.common_blue))
        } else {
            v.follow.text = "已关注"
            v.follow.isSelected = true
            v.follow.setTextColor(App.context.resources.getColor(R.color.text_dark))
        }

        // create_at must be non-null or binding throws.
        v.time.text = DateUtils.totimeLabel(hd.create_at!!)

    }

    /**
     * Looks up each reply row view once, when the holder is created, so binds reuse them.
     */
    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main = itemView.findViewById<LinearLayout>(R.id.ll_main)
        val head = itemView.findViewById<ImageView>(R.id.head)
        val name = itemView.findViewById<TextView>(R.id.name)
        val time = itemView.findViewById<TextView>(R.id.time)
        val content = itemView.findViewById<TextView>(R.id.content)
        val praise = itemView.findViewById<TextView>(R.id.praise)
        val reply_count = itemView.findViewById<TextView>(R.id.reply_count)
    }

    /**
     * Holds the header views, looked up once when the holder is created.
     */
    inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //主要视图
        var v_main_detail = itemView.findViewById<ConstraintLayout>(R.id.v_main_detail)
        //头像
        var headImg = itemView.findViewById<ImageView>(R.id.headImg)
        //姓名
        var username = itemView.findViewById<TextView>(R.id.username)
        //KOL标签
        var ertification = itemView.findViewById<ImageView>(R.id.ertification)
        //校方认证
        var authentication = itemView.findViewById<TextView>(R.id.authentication)
        //学校信息
        var ll_edu = itemView.findViewById<LinearLayout>(R.id.ll_edu)
        var school = itemView.findViewById<TextView>(R.id.school)
        //评论数
        var tv_count = itemView.findViewById<TextView>(R.id.tv_count)
        //关注按钮
        var follow = itemView.findViewById<TextView>(R.id.follow)
        //内容
        var content = itemView.findViewById<TextView>(R.id.content)
        //定位地点
        var ll_location = itemView.findViewById<LinearLayout>(R.id.ll_location)
        var location = itemView.findViewById<TextView>(R.id.location)
        //话题
        var ll_topic = itemView.findViewById<LinearLayout>(R.id.ll_topic)
        var topic = itemView.findViewById<TextView>(R.id.topic)
        //滚动图片事件数量
        var index = itemView.findViewById<TextView>(R.id.index)
        //发布时间
        var time = itemView.findViewById<TextView>(R.id.time)
        var instadot_view = itemView.findViewById<InstaDotView>(R.id.instadot_view)

        //滚动视图
        var viewpager = itemView.findViewById<ViewPager>(R.id.viewpager)
    }

}
