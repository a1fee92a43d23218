/*
 * Single-method callback that receives one Request.TopicBean per selection.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

interface TagTopicClick {
    fun select(m: Request.TopicBean);
}
