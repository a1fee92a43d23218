// Stands in for the app's own server: people (profiles, follows, fans, blocking, search, feedback),
// education entries and their verification, schools, majors, topics, rankings and banners.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PeopleApi(private val s: Store) {

    fun routes(r: HashMap<String, Handler>) {
        r["user/info"] = { c -> s.userInfo(c.me, c.me) }
        r["user/view"] = { c -> s.userInfo(s.user(c.s("id")), c.user) }
        r["user/edit"] = { c -> edit(c) }
        r["user/follow"] = { c ->
            val me = c.me
            val u = s.user(c.s("to_uid"))
            if (u.id == me.id) throw ApiError(400, "不能关注自己")
            if (!s.follows(me.id, u.id)) {
                s.follows.add(Follow(me.id, u.id, s.now()))
                s.system(u.id, "${me.username} 关注了你", s.payload("FS", me.id.toString()))
            }
            ok()
        }
        r["user/un-follow"] = { c ->
            val me = c.me
            val u = s.user(c.s("to_uid"))
            s.follows.removeAll { it.from == me.id && it.to == u.id }
            ok()
        }
        r["user/fans-list"] = { c ->
            val u = who(c)
            val fans = s.follows.filter { it.to == u.id }.sortedByDescending { it.at }
            c.page(fans, 20).map { f ->
                val o = s.userInfo(s.users.getValue(f.from), c.user)
                if (c.user?.id == u.id && f.at > u.fansReadAt) o.addProperty("is_new", "yes")
                o
            }
        }
        r["user/follow-list"] = { c ->
            val u = who(c)
            val list = s.follows.filter { it.from == u.id }.sortedByDescending { it.at }
            c.page(list, 20).map { s.userInfo(s.users.getValue(it.to), c.user) }
        }
        r["user/fans-readed"] = { c -> c.me.fansReadAt = s.now(); ok() }
        r["user/unread-info"] = { c -> jobj("new_fans" to yes(s.newFans(c.me)), "unread_msg_count" to s.unreadCount(c.me)) }
        r["user/search"] = { c ->
            val key = c.s("name")
            val found = s.users.values.filter { key.isNotEmpty() && it.username.contains(key, true) && it.id != c.user?.id }
            c.page(found, 20).map { s.userInfo(it, c.user) }
        }
        r["user/block"] = { c ->
            val me = c.me
            val u = s.user(c.s("to_uid"))
            if (u.id == me.id) throw ApiError(400, "不能屏蔽自己")
            me.blockedUsers.add(u.id)
            ok()
        }
        r["user/unblock"] = { c -> c.me.blockedUsers.remove(s.user(c.s("to_uid")).id); ok() }
        r["user/feedback"] = { c ->
            val me = c.me
            if (c.s("content").isEmpty()) throw ApiError(400, "请填写反馈内容")
            s.feedbacks.add("${me.id}: ${c.s("content")}")
            println("[feedback] ${me.username}: ${c.s("content")}")
            ok()
        }

        r["user/education-experience"] = { c ->
            val u = if (c.s("user_id").isEmpty()) c.me else s.user(c.s("user_id"))
            val list = s.edus.filter { it.userId == u.id }.sortedByDescending { it.asDefault }
            (if (c.s("index").isEmpty()) list else c.page(list, 20)).map { eduModel(it) }
        }
        r["user/add-education"] = { c ->
            val me = c.me
            addEdu(me, c.body)
            ok()
        }
        r["user/batch-add-education"] = { c ->
            val me = c.me
            val list = c.arr("list").map { it.asJsonObject }
            if (list.isEmpty()) throw ApiError(400, "请填写教育经历")
            list.forEach { check(it) }
            if (s.edus.count { it.userId == me.id } + list.size > 5) throw ApiError(400, "教育经历最多添加五个哦～")
            for (e in list) addEdu(me, e)
            ok()
        }
        r["user/delete-education"] = { c ->
            val e = myEdu(c)
            s.edus.remove(e)
            if (e.asDefault) s.edus.firstOrNull { it.userId == e.userId }?.asDefault = true
            ok()
        }
        r["user/set-default-education"] = { c ->
            // The switch "show on my profile": on for this entry (and off for the others), or off.
            val e = myEdu(c)
            val on = !e.asDefault
            s.edus.filter { it.userId == e.userId }.forEach { it.asDefault = false }
            e.asDefault = on
            ok()
        }
        r["user/verify-education"] = { c ->
            val e = myEdu(c)
            val email = c.s("email")
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError(400, "请输入正确的邮箱")
            val domain = s.colleges.getValue(e.collegeId).url.substringAfter("://").substringBefore('/').removePrefix("www.")
            if (email.substringAfter('@').let { it == domain || it.endsWith(".$domain") }) {
                e.status = "AUTHORIZED"
                jobj("type" to "ok", "msg" to "你的学校邮箱 $email 已通过认证")
            } else {
                e.status = "AUTHORIZING"
                jobj("type" to "wait", "msg" to "$email 不是该校的邮箱，我们会人工审核你的申请")
            }
        }
        r["user/verify-education-by-imgs"] = { c ->
            val e = myEdu(c)
            val imgs = c.arr("imgs").map { it.asJsonObject.s("url") }.filter { it.isNotEmpty() }
            if (imgs.isEmpty()) throw ApiError(400, "请上传认证材料")
            if (imgs.size > 9) throw ApiError(400, "最多上传9张图片")
            e.authImgs = ArrayList(imgs)
            e.status = "AUTHORIZING"
            jobj("type" to "wait", "msg" to "材料已提交，我们会在3个工作日内完成审核")
        }

        r["user/college/follow"] = { c ->
            val me = c.me
            val col = s.college(c.s("college_id"))
            if (col.id !in me.colleges) me.colleges.add(col.id)
            ok()
        }
        r["user/college/un-follow"] = { c -> c.me.colleges.remove(s.college(c.s("college_id")).id); ok() }
        r["user/college/follow-list"] = { c ->
            val u = who(c)
            c.page(u.colleges.reversed().map { s.colleges.getValue(it) }, 20).map {
                jobj("college_id" to it.id.toString(), "college_name_cn" to it.nameCn, "college_name_en" to it.nameEn,
                        "crest" to s.crest(it), "follow_status" to yes(c.user != null && it.id in c.user.colleges))
            }
        }
        r["user/topic/follow"] = { c ->
            val me = c.me
            val t = s.topic(c.s("topic_id"))
            if (t.id !in me.topics) me.topics.add(t.id)
            ok()
        }
        r["user/topic/un-follow"] = { c -> c.me.topics.remove(s.topic(c.s("topic_id")).id); ok() }
        r["user/topic/follow-list"] = { c ->
            val u = who(c)
            c.page(u.topics.reversed().map { s.topics.getValue(it) }, 20).map { s.topicBean(it, c.user) }
        }

        r["college/cover"] = { c ->
            val col = s.college(c.s("college_id"))
            jobj("college_id" to col.id.toString(), "name_cn" to col.nameCn, "name_en" to col.nameEn, "school_motto" to col.motto,
                    "school_badge" to s.crest(col), "background" to s.url("seed/cover/${col.id}.png"),
                    "follow_status" to yes(c.user != null && col.id in c.user.colleges), "detail_url" to col.url)
        }
        r["college/query"] = { c ->
            val all = s.colleges.values.sortedBy { it.nameEn }
            (if (c.i("index") <= 0) all else c.page(all, 20)).map { s.selectEdu(it) }
        }
        r["college/search-all"] = { c ->
            val key = c.s("name")
            c.page(s.colleges.values.filter { key.isNotEmpty() && (it.nameCn.contains(key, true) || it.nameEn.contains(key, true)) }, 20)
                    .map { s.selectEdu(it) }
        }
        r["major/query"] = { _ ->
            s.majorGroups.map { g ->
                jobj("category" to g.category, "category_name" to g.name,
                        "list" to jarr(g.majors.map { jobj("id" to it.id.toString(), "name_cn" to it.nameCn, "name_en" to it.nameEn) }))
            }
        }
        r["info/topic/cover"] = { c -> s.topicBean(s.topic(c.s("topic_id")), c.user) }
        r["info/topic/query"] = { c ->
            val key = c.s("name")
            c.page(s.topics.values.filter { key.isNotEmpty() && it.title.contains(key, true) }, 20).map { s.topicBean(it, c.user) }
        }
        r["info/topic/index"] = { c ->
            jobj("used" to jarr((c.user?.usedTopics ?: emptyList<Int>()).take(10).mapNotNull { s.topics[it] }.map { s.topicBean(it, c.user) }),
                    "hot" to jarr(s.topics.values.filter { it.hot }.map { s.topicBean(it, c.user) }))
        }
        r["info/college/tag-index"] = { c ->
            jobj("used" to jarr((c.user?.usedColleges ?: emptyList<Int>()).take(10).mapNotNull { s.colleges[it] }.map { s.selectEdu(it) }),
                    "hot" to jarr(s.colleges.values.filter { it.hot }.map { s.selectEdu(it) }))
        }
        r["rank/cover"] = { _ -> s.seed.getAsJsonArray("ranks") }
        r["tool/banner"] = { _ ->
            val out = JsonArray()
            for (e in s.seed.getAsJsonArray("banners")) {
                val b = e.asJsonObject.deepCopy()
                b.addProperty("img", s.url(b.s("img")))
                b.getAsJsonObject("share")?.let { it.addProperty("img", s.url(it.s("img"))) }
                out.add(b)
            }
            out
        }
    }

    private fun ok() = jobj("result" to "ok")

    /** Whose list: to_uid, or the signed-in user when it is empty. */
    private fun who(c: Call) = if (c.s("to_uid").isEmpty()) c.me else s.user(c.s("to_uid"))

    private fun edit(c: Call): Any {
        val me = c.me
        if (c.s("id").isNotEmpty() && c.s("id") != me.id.toString()) throw ApiError(403, "只能修改自己的资料")
        val ch = c.obj("c")
        ch.get("username")?.takeIf { !it.isJsonNull }?.asString?.trim()?.let {
            if (it.isEmpty()) throw ApiError(400, "昵称不能为空")
            if (it.length > 20) throw ApiError(400, "昵称最多20个字")
            me.username = it
        }
        ch.get("avatar")?.takeIf { !it.isJsonNull }?.asString?.let { me.avatar = it }
        ch.get("gender")?.takeIf { !it.isJsonNull }?.asString?.let {
            if (it != "F" && it != "M") throw ApiError(400, "性别只能是男或女")
            me.gender = it
        }
        ch.get("birthday")?.takeIf { !it.isJsonNull }?.asString?.let { me.birthday = it }
        ch.get("sign")?.takeIf { !it.isJsonNull }?.asString?.let {
            if (it.length > 60) throw ApiError(400, "签名最多60个字")
            me.sign = it
        }
        return s.userInfo(me, me)
    }

    private fun myEdu(c: Call): Edu {
        val me = c.me
        val id = c.s("id").ifEmpty { c.s("education_id") }
        return s.edus.firstOrNull { it.id.toString() == id && it.userId == me.id } ?: throw ApiError(404, "该教育经历不存在")
    }

    private fun check(e: JsonObject) {
        if (s.colleges[e.s("college_id").toIntOrNull()] == null) throw ApiError(400, "请选择学校")
        if (s.majors[e.s("major_id").toIntOrNull()] == null) throw ApiError(400, "请选择专业")
        if (e.s("degree") !in Store.DEGREES) throw ApiError(400, "请选择学历")
        if (!e.s("graduate_year").matches(Regex("\\d{4}.*"))) throw ApiError(400, "请选择毕业时间")
    }

    private fun addEdu(me: User, e: JsonObject) {
        check(e)
        if (s.edus.count { it.userId == me.id } >= 5) throw ApiError(400, "教育经历最多添加五个哦～")
        val edu = Edu(s.newId(), me.id, e.s("college_id").toInt(), e.s("major_id").toInt(), e.s("degree"), e.s("graduate_year"))
        if (e.s("as_default") == "yes" || s.defaultEdu(me) == null) {
            s.edus.filter { it.userId == me.id }.forEach { it.asDefault = false }
            edu.asDefault = true
        }
        s.edus.add(edu)
    }

    private fun eduModel(e: Edu): JsonObject {
        val col = s.colleges.getValue(e.collegeId)
        return jobj("id" to e.id.toString(), "college_name_cn" to col.nameCn, "college_name_en" to col.nameEn,
                "degree" to e.degree, "major_name_cn" to (s.majors[e.majorId]?.nameCn ?: ""), "graduate_year" to e.graduateYear,
                "status" to e.status, "as_default" to yes(e.asDefault), "crest" to s.crest(col), "country" to col.country)
    }
}
