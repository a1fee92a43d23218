/*
 * The constructor builds a flat list of headers and entries once: entities are grouped by
 * letterOf, the letters are sorted with "#" last, and each group follows its LetterEntity, sorted
 * by lower-cased pinyin. getItemViewType tells headers from entries, and creating and binding rows
 * are handed to the subclass's two pairs of abstract methods. The entries are copied into items,
 * so later additions to the given list do not appear.
 */
package com.jallero.laola.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallero.laola.data.protocol.PyEntity

/**
 * A list grouped by the first letter of each entry's pinyin, with a letter header before each
 * group ("#" for entries not starting with A-Z, last). Subclasses make and bind both kinds of row.
 */
abstract class PyAdapter<VH : RecyclerView.ViewHolder>(entities: List<PyEntity>) : RecyclerView.Adapter<VH>() {

    class LetterEntity(val letter: String) : PyEntity {
        override val pinyins: String get() = letter
    }

    class LetterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A header row may be a TextView itself or contain one; the first TextView found
         * depth-first is used, and a layout with none, or any other kind of view, throws.
         */
        fun getTextView(): TextView = itemView as? TextView ?: findText(itemView as ViewGroup)!!

        private fun findText(group: ViewGroup): TextView? {
            for (i in 0 until group.childCount) {
                val v = group.getChildAt(i)
                if (v is TextView) return v
                if (v is ViewGroup) findText(v)?.let { return it }
            }
            return null
        }
    }

    interface OnItemClickListener {
        fun onItemClick(entity: PyEntity?, position: Int)
    }

    private val items = ArrayList<PyEntity>()
    private var listener: OnItemClickListener? = null

    init {
        // For example "beijing", "Anhui" and "123" are grouped under B, A and #, and the order of
        // the groups becomes A, B, #.
        val groups = entities.groupBy { letterOf(it) }
        val letters = groups.keys.filter { it != "#" }.sorted() + groups.keys.filter { it == "#" }
        for (letter in letters) {
            items.add(LetterEntity(letter))
            items.addAll(groups.getValue(letter).sortedBy { it.pinyins.toLowerCase() })
        }
    }

    private fun letterOf(e: PyEntity): String {
        // Leading spaces are skipped; an empty or blank pinyin goes under "#", as does a first
        // character that is outside A-Z after upper-casing, such as a digit.
        val c = e.pinyins.trim().firstOrNull()?.toUpperCase() ?: return "#"
        return if (c in 'A'..'Z') c.toString() else "#"
    }

    abstract fun onCreateLetterHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, entity: PyEntity, position: Int)

    abstract fun onBindLetterHolder(holder: VH, entity: LetterEntity, position: Int)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** Position of the header of that letter, or -1 when no entry starts with it. */
    fun getLetterPosition(letter: String): Int =
            items.indexOfFirst { it is LetterEntity && it.letter.equals(letter, true) }

    override fun getItemViewType(position: Int): Int = if (items[position] is LetterEntity) TYPE_LETTER else TYPE_ITEM

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            if (viewType == TYPE_LETTER) onCreateLetterHolder(parent, viewType) else onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val entity = items[position]
        if (entity is LetterEntity) {
            onBindLetterHolder(holder, entity, position)
        } else {
            // The position is read at click time because rows can move after binding; -1
            // (NO_POSITION) means the row is being removed, and the click is then ignored.
            holder.itemView.setOnClickListener {
                val p = holder.adapterPosition
                if (p >= 0) listener?.onItemClick(items[p], p)
            }
            onBindHolder(holder, entity, position)
        }
    }

    companion object {
        private const val TYPE_LETTER = 0
        private const val TYPE_ITEM = 1
    }
}
