package cn.teltenor.common.widgets.xiaohongshu.tag

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Desc : the layer over an image that holds RandomDragTagView tags; x and y are pixels in this
 * layout, the point the tag's dot sits on
 */
class RandomDragTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * A tag that can be dragged, flipped by a tap and removed by a long press.
     */
    fun addTagView(text: String, x: Float, y: Float, isShowLeftView: Boolean) {
        addTag(text, x, y, isShowLeftView, true)
    }

    /**
     * A tag that stays where it is put.
     */
    fun addTagViewFixed(text: String, x: Float, y: Float, isShowLeftView: Boolean) {
        addTag(text, x, y, isShowLeftView, false)
    }

    private fun addTag(text: String, x: Float, y: Float, isShowLeftView: Boolean, draggable: Boolean) {
        val tag = RandomDragTagView(context)
        tag.draggable = draggable
        tag.setTagData(text, x, y, isShowLeftView)
        addView(tag, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
