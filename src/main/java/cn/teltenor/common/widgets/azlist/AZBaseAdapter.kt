package cn.teltenor.common.widgets.azlist

import android.support.v7.widget.RecyclerView

/**
 * Desc : an adapter over AZItemEntity rows, sorted by letter
 */
abstract class AZBaseAdapter<T : Any, VH : RecyclerView.ViewHolder>(dataList: List<AZItemEntity<T>>) :
        RecyclerView.Adapter<VH>() {

    var mDataList: List<AZItemEntity<T>> = dataList

    override fun getItemCount(): Int = mDataList.size

    fun getSortLetters(position: Int): String? {
        return if (position in mDataList.indices) mDataList[position].sortLetters else null
    }

    /**
     * The first position whose letter is the given one, or -1 when there is none.
     */
    fun getSortLettersFirstPosition(letter: String): Int {
        return mDataList.indexOfFirst { it.sortLetters == letter }
    }
}
