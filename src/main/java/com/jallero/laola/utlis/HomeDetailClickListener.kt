package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

/**
 * Taps inside a post's detail list, handled by HomeDetailActivity.
 */
interface HomeDetailClickListener {
    fun seeTopic(topic: Request.TopicBean)
    fun seeEdu(eid: String)
    fun reply(pid: String, uid: String, postion: Int)
    fun doFollow(uid: String)
    fun cancelFollow(uid: String)
    fun seeUser(uid: String)
    fun doFav(pid: String, postion: Int)
    fun cancelFav(pid: String, postion: Int)
    fun comment(pid: String, postion: Int, u_id: String)
}
