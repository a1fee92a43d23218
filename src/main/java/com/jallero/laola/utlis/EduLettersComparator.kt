package com.jallero.laola.utlis

import cn.teltenor.common.widgets.azlist.AZItemEntity
import com.jallero.laola.data.protocol.Request

/**
 * Orders schools by their sort letter, with the "#" group last.
 */
class EduLettersComparator : Comparator<AZItemEntity<Request.SelectEduModel>> {

    override fun compare(o1: AZItemEntity<Request.SelectEduModel>, o2: AZItemEntity<Request.SelectEduModel>): Int {
        val a = o1.sortLetters ?: "#"
        val b = o2.sortLetters ?: "#"
        return when {
            a == b -> 0
            a == "#" -> 1
            b == "#" -> -1
            else -> a.compareTo(b)
        }
    }
}
