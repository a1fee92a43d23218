/*
 * Shows the picked images as a grid of square cards and adds a trailing "add" tile while fewer
 * than selectMax (9) images are present. Drag reordering comes through the MyItemTouchHandler
 * callbacks, which swap entries in the shared list. Binding chooses between the add tile and an
 * image card by comparing the position with the size of ReleaseUtil.mReleaselist, so that shared
 * list and this adapter's list must stay in step. Taps on the add tile go to the
 * OnAddPickClickListener passed to the constructor. Taps on image cards go to the optional
 * OnItemClickListener.
 */
package com.jallero.laola.ui.adapter

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.App
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.MyItemTouchHandler
import com.jallero.laola.utlis.OnAddPickClickListener
import com.jallero.laola.utlis.ReleaseUtil

import java.util.Collections

class GridImageAdapter(var list: List<Request.IMGData>,private val mOnAddPicClickListener: OnAddPickClickListener) : MyItemTouchHandler.ItemTouchAdapterImpl() {

    /**
     * Refreshed from list.size on every getItemCount call; binding shadows it with a local of the
     * same name.
     */
    private var size = 0

    private val mInflater: LayoutInflater

    /**
     * Cap on images; at or above it, getItemCount drops the add tile.
     */
    private var selectMax = 9
    var mItemClickListener: OnItemClickListener? = null

    // item移除监听
    override fun onItemRemove(position: Int) {
    }

    // item位置改变监听,交换列表中对应的数据
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps the backing entries so that later binds and clicks see the new order; the list
        // passed in must really be mutable or this throws.
        Collections.swap(list,fromPosition,toPosition)

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var v_main:CardView
        var mImg:ImageView
        var label_pos: TextView
        init {
            v_main=view.findViewById(R.id.v_main)
            mImg= view.findViewById(R.id.fiv)
            label_pos= view.findViewById(R.id.label_pos)
        }
    }

    /**
     * 点击事件
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_filter_image, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * 设置Item点击监听
     *
     * @param listener 监听者
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mItemClickListener = listener
    }

    /**
     * One request setup is shared by the add tile and the image cards: the same placeholder and
     * error image, no fade, centre-cropped into the square.
     */
    val options = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .dontAnimate()
            .centerCrop()

    /**
     * Read once when the adapter is built; later width changes do not resize the cards.
     */
    private val screenWidth = App.context.resources.displayMetrics.widthPixels

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
        val holder = viewHolder
        val layoutParams = holder.v_main.layoutParams
        // Four cards per row, each shrunk by dip2px(15f) for spacing; on a 1080 px screen a card
        // is 270 px minus that amount, and the height is set equal to keep it square.
        val width = screenWidth / 4 -CommonUtils.dip2px(15f)
        layoutParams.width = width
        layoutParams.height = width
        holder.v_main.layoutParams = layoutParams

        val resultData = ReleaseUtil.mReleaselist
        val i = resultData?.size ?: 0

        // With 3 images the add tile sits at position 3, which is one past the last image index.
        if (position == i) {
            Glide.with(App.context).load(R.mipmap.upload_img).apply(options).into(holder.mImg)
            holder.mImg.setOnClickListener { mOnAddPicClickListener.onAddPicClickListener() }
            // A recycled holder may still carry an image card's item listener, so it is cleared
            // here to keep the add tile from firing onItemClick.
            holder.itemView.setOnClickListener(null)
            holder.label_pos.visibility = View.GONE
        } else {

            // The label marker shows only when tags is non-null and has at least one entry.
            if (list[position].tags != null) {
                val size = list[position].tags!!.size
                if (size != 0) {
                    holder.label_pos.visibility = View.VISIBLE
                } else {
                    holder.label_pos.visibility = View.GONE
                }
            } else {
                holder.label_pos.visibility = View.GONE
            }


            var path = list[position].fileName
            LogUtils.e("saber test","path =="+path)
            Glide.with(App.context).load(path).apply(options).into(holder.mImg)
            // Clears the add-picture listener a recycled add tile may have left on this ImageView.
            holder.mImg.setOnClickListener(null)
            holder.mImg.isClickable = false

            //设置点击监听
            if (mItemClickListener !=null){
                // Only attached when a listener has been set.
                viewHolder.itemView.setOnClickListener {
                    // Read at tap time, so after a drag the callback gets the current index rather
                    // than the one at bind time.
                    val adapterPosition = holder.adapterPosition//使用getAdapterPosition获取当前最新的位置
                    mItemClickListener!!.onItemClick(adapterPosition,it)
                }
            }

        }
        }

    }

    override fun getItemCount(): Int {
        size = list.size
        // For example, 3 images give 4 items with the add tile last, and 9 images give 9 items
        // with no add tile.
        return if (list.size < selectMax) { //如果当前张数小于最大可选张数,就显示添加图标
            list.size + 1   //如果小于最大可选张数,就返回当前张数+1,就是添加图标那一张
        } else {
            list.size   //如果已经达到最大可选张数,就不显示添加图标
        }
    }


    init {
        // Inflates with the application context instead of the parent view's context.
        mInflater = LayoutInflater.from(App.context)
    }
}
