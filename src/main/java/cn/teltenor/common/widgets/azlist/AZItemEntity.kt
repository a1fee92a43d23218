package cn.teltenor.common.widgets.azlist

/**
 * Desc : a row of a lettered list: its value and the letter it is sorted under ("A".."Z" or "#")
 */
class AZItemEntity<T : Any> {

    lateinit var value: T

    var sortLetters: String = "#"
}
