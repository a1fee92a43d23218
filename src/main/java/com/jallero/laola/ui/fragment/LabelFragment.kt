/*
 * Shows one image at a screen-wide size set by its aspect ratio, with draggable text tags laid
 * over it at positions stored as fractions of that size. newInstance packs the image, its ratio
 * and a mode string into the arguments, and initView reads them back to size the layout, load the
 * picture and place each tag. In "ADD" mode the tags are placed with addTagView, and onPause reads
 * the tag views back into the tag list. In any other mode they are placed with addTagViewFixed,
 * and a tap on the tag layout toggles their visibility through the shared isHide flag, which
 * onResume applies again.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.presenter.activity.AppFragment
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.widgets.xiaohongshu.tag.RandomDragTagLayout
import cn.teltenor.common.widgets.xiaohongshu.tag.RandomDragTagView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.IMGData
import com.jallero.laola.data.protocol.Request.TagData

class LabelFragment : AppFragment(){
    /**
     * Mode string; initView replaces it with the "type" argument, and it selects the "ADD" or the
     * view-only behaviour.
     */
    var type: String = "SHOW"
    var img: IMGData? = null
    /**
     * Pixel size of the image area, set in initView and used to turn fractional tag positions into
     * pixels.
     */
    var width : Int = 0
    var height : Int = 0
    /**
     * Whether tags are hidden; it survives in the fragment, so onResume and a rebuilt view keep
     * the user's last choice.
     */
    var isHide : Boolean = false
    var tags : ArrayList<TagData>? = null
    /**
     * The same placeholder is shown while loading and after a failed load.
     */
    val options = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)//加载成功之前占位图
            .error(R.mipmap.img_loading_bg)//加载错误之后的错误图
            .fitCenter()
    companion object {

        @JvmStatic
        fun newInstance(img : IMGData,ratio : String,type : String): LabelFragment{
//          用于传递Args参数
            val bundle = Bundle()
            bundle.putString("path",img.url)
            bundle.putString("ratio", ratio)
            bundle.putString("type", type)
            bundle.putParcelable("img",img)
            val fragment= LabelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getFragmentId() = R.layout.fragment_label

    override fun mActivity(): Activity = activity as Activity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun initData() {

    }

    /**
     * Requires the arguments from newInstance and an inflated view, since both are
     * force-unwrapped.
     */
    override fun initView() {
        val ratio = arguments!!.getString("ratio")
        type = arguments!!.getString("type")
        val path = arguments!!.getString("path")
        val imgData = arguments!!.getParcelable<IMGData>("img")

        val view = view!!.findViewById<RelativeLayout>(R.id.ll_view)
        val params = view.layoutParams
        width = App.context.resources.displayMetrics.widthPixels
        params.width = width
        // With width 1080, "1:1" gives 1080, "3:4" gives 1080/3*4 = 1440, and any other value
        // gives 1080/4*3 = 810; integer division is applied first, so the width's remainder is
        // dropped.
        when {
            "1:1" == ratio -> height = width
            "3:4" == ratio -> height = width / 3 * 4
            else -> height = width / 4 * 3
        }
        params.height = height

        view.layoutParams = params
        // The tag layout gets the same size as the image container so that tag fractions map onto
        // the image.
        view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).layoutParams = params
        if (type != "ADD"){
            view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).setOnClickListener {
                if (isHide) {
                    showTag()
                }else {
                    hideTag()
                }
                isHide = !isHide
            }
        }

        // On first creation tags is still null, so this call does nothing; the check after the
        // tags are added applies a hidden state.
        if (isHide) {
            hideTag()
        }else {
            showTag()
        }

        Glide.with(activity as AppActivity).load(path).apply(options).into(view!!.findViewById<ImageView>(R.id.iv))

        tags = imgData.tags

        if (tags != null && tags!!.size > 0) {
            tags!!.forEach {
                // Tag x and y are fractional strings; for example, x "0.5" with width 1080 places
                // the tag at 540 px.
                LogUtils.e("saber test", "宽>>>"+width +" 高>>>"+height+" 点点的宽" + width * it.x.toFloat() + "点点的gao>>" + it.y.toFloat() * height)
                if (type=="ADD"){
                    view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).addTagView(it.content, width * it.x.toFloat(), it.y.toFloat() * height, getDirection(it.toward))
                }else{
                    view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).addTagViewFixed(it.content, width * it.x.toFloat(), it.y.toFloat() * height, getDirection(it.toward))
                }
            }
        }
        if (isHide) {
            hideTag()
        }
    }

    override fun onResume() {
        super.onResume()
        if (type!="ADD"){
            if (isHide) {
                hideTag()
            }else {
                showTag()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only "ADD" mode writes the dragged tags back, so view-only mode leaves the list
        // unchanged.
        if (type=="ADD"){
            saveTag()
        }
    }
    /**
     * Rebuilds the list obtained from imgData.tags from whatever RandomDragTagView children the
     * layout holds now; it clears the list first, so removed tags drop out, and it does nothing
     * when tags is null.
     */
    private fun saveTag(){
        if (tags != null) {
            tags!!.clear()
            val count = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).childCount
            for (i in 0 until count) {
                val rtv = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).getChildAt(i)
                if (rtv is RandomDragTagView) {
                    tags!!.add(TagData(
                            rtv.getPercentTransX().toString(),
                            rtv.getPercentTransY().toString(),
                            rtv.getTagText(),
                            getDirection(rtv.isShowLeftView)
                    ))
                }
            }
        }
    }

    /**
     * Only RandomDragTagView children are hidden, so the layout's other children keep their
     * visibility; it does nothing while tags is null.
     */
    private fun hideTag(){
        if (tags != null) {
            val count = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).childCount
            for (i in 0 until count) {
                val rtv = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).getChildAt(i)
                if (rtv is RandomDragTagView) {
                    rtv.visibility = View.GONE
                }
            }
        }
    }

    private fun showTag(){
        if (tags != null) {
            val count = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).childCount
            for (i in 0 until count) {
                val rtv = view!!.findViewById<RandomDragTagLayout>(R.id.tag_layout).getChildAt(i)
                if (rtv is RandomDragTagView) {
                    rtv.visibility = View.VISIBLE
                }
            }
        }
    }



    /**
     * Any string other than "RIGHT" counts as left (true), so unknown values fall back to left.
     */
    fun getDirection(str : String) : Boolean{
        return str!="RIGHT"
    }

    fun getDirection(status : Boolean) : String{
        //true for left
        //false for right
        return if (status) "LEFT" else "RIGHT"
    }


}
