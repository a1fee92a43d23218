// Stands in for the app's own server: posts ("浪记": lists, publish, detail, likes, collections,
// blocking, reports, search), their comments (info/review/*) and share cards.
package stubs.server

import com.google.gson.JsonArray

class PostApi(private val s: Store) {

    fun routes(r: HashMap<String, Handler>) {
        r["info/list"] = { c -> list(c) { true }.map { s.homeData(it, c.user) } }
        r["info/list-by-college"] = { c ->
            val id = s.college(c.s("college_id")).id
            c.page(list(c) { id in it.atColleges }, 10).map { s.homeData(it, c.user) }
        }
        r["info/list-by-topic"] = { c ->
            val id = s.topic(c.s("topic_id")).id
            c.page(list(c) { it.topicId == id }, 10).map { s.homeData(it, c.user) }
        }
        r["info/list-by-user"] = { c ->
            val uid = s.user(c.s("to_uid")).id
            c.page(list(c) { it.userId == uid }, 10).map { s.homeData(it, c.user) }
        }
        r["info/col-list"] = { c ->
            val u = if (c.s("to_uid").isEmpty()) c.me else s.user(c.s("to_uid"))
            val collected = s.posts.values.filter { it.cols.containsKey(u.id) && s.visible(it, c.user) }
                    .sortedByDescending { it.cols.getValue(u.id) }
            c.page(collected, 10).map { s.homeData(it, c.user) }
        }
        r["info/search"] = { c ->
            val key = c.s("name")
            val found = list(c) { p ->
                p.content.contains(key, true) || s.topics[p.topicId]?.title?.contains(key, true) == true ||
                        s.users.getValue(p.userId).username.contains(key, true) ||
                        p.atColleges.any { s.colleges[it]?.let { col -> col.nameCn.contains(key, true) || col.nameEn.contains(key, true) } == true }
            }
            c.page(if (key.isEmpty()) emptyList() else found, 10).map { s.homeData(it, c.user) }
        }
        r["info/hot-words"] = { _ -> s.seed.getAsJsonArray("hot_words") }
        r["info/new"] = { c -> publish(c) }
        r["info/detail"] = { c ->
            val p = s.post(c.s("info_id"))
            p.pv++
            s.homeData(p, c.user)
        }
        r["info/fav"] = { c ->
            val me = c.me
            val p = s.post(c.s("info_id"))
            if (p.favs.add(me.id) && p.userId != me.id)
                s.system(p.userId, "${me.username} 赞了你的浪记", s.payload("LJ", p.id.toString(), 0, p.id))
            ok()
        }
        r["info/un-fav"] = { c -> s.post(c.s("info_id")).favs.remove(c.me.id); ok() }
        r["info/col"] = { c ->
            val me = c.me
            val p = s.post(c.s("info_id"))
            if (!p.cols.containsKey(me.id)) p.cols[me.id] = s.now()
            ok()
        }
        r["info/un-col"] = { c -> s.post(c.s("info_id")).cols.remove(c.me.id); ok() }
        r["info/del"] = { c ->
            val p = s.post(c.s("info_id"))
            if (p.userId != c.me.id) throw ApiError(403, "只能删除自己的浪记")
            p.deleted = true
            ok()
        }
        r["info/block"] = { c -> c.me.blockedPosts.add(s.post(c.s("info_id")).id); ok() }
        r["info/unblock"] = { c -> c.me.blockedPosts.remove(s.post(c.s("info_id")).id); ok() }
        r["info/report"] = { c -> report(c, "info", s.post(c.s("id")).id) }
        r["info/review/report"] = { c -> report(c, "review", s.review(c.s("id")).id) }
        r["info/review/list"] = { c ->
            val p = s.post(c.s("info_id"))
            val top = s.reviews.values.filter { it.infoId == p.id && it.parentId == 0 && !s.gone(it) }.sortedByDescending { it.at }
            c.page(top, 20).map { s.reviewData(it, c.user) }
        }
        r["info/review/list-by-pid"] = { c ->
            val parent = s.review(c.s("pid"))
            val thread = s.reviews.values.filter { it.parentId == parent.id && !s.gone(it) }.sortedBy { it.at }
            c.page(thread, 20).map { s.reviewData(it, c.user) }
        }
        r["info/review/get"] = { c ->
            // The app puts the thread's parent id in review_id and the comment to show in pid
            // (ReplyDetailActivity); either way the reply is the thread's top-level comment.
            val r0 = s.reviews[c.i("review_id")]?.takeIf { !s.gone(it) } ?: s.review(c.s("pid"))
            val top = if (r0.parentId == 0) r0 else s.review(r0.parentId.toString())
            s.reviewData(top, c.user)
        }
        r["info/review/reply"] = { c -> reply(c) }
        r["info/review/fav"] = { c ->
            val me = c.me
            val rv = s.review(c.s("review_id"))
            if (rv.favs.add(me.id) && rv.userId != me.id)
                s.system(rv.userId, "${me.username} 赞了你的评论：${rv.content.take(20)}", s.reviewPayload(rv))
            ok()
        }
        r["info/review/un-fav"] = { c -> s.review(c.s("review_id")).favs.remove(c.me.id); ok() }
        r["info/review/del"] = { c ->
            val me = c.me
            val rv = s.review(c.s("review_id"))
            if (rv.userId != me.id && s.posts[rv.infoId]?.userId != me.id) throw ApiError(403, "只能删除自己的评论")
            rv.deleted = true
            ok()
        }
        r["share"] = { c -> share(c) }
    }

    private fun ok() = jobj("result" to "ok")

    /** Visible posts that match, newest first. */
    private fun list(c: Call, match: (Post) -> Boolean) =
            s.posts.values.filter { s.visible(it, c.user) && match(it) }.sortedByDescending { it.at }

    private fun publish(c: Call): Any {
        val me = c.me
        val text = c.s("text")
        val imgs = c.arr("local_img").map { it.asJsonObject }.filter { it.s("path").isNotEmpty() }
        if (text.isEmpty() && imgs.isEmpty()) throw ApiError(400, "说点什么或者添加一张图片吧")
        if (imgs.size > 9) throw ApiError(400, "最多只能添加9张图片")
        val ratio = c.s("type").takeIf { it in listOf("1:1", "3:4", "4:3") } ?: "1:1"
        val p = Post(s.newId(), me.id, text, ratio, s.now())
        for (i in imgs) p.imgs.add(jobj("path" to i.s("path"), "tags" to (i.get("tags")?.takeIf { it.isJsonArray } ?: JsonArray())))
        p.lbsTitle = c.s("lbs_title")
        p.lat = c.s("lbs_lat")
        p.lng = c.s("lbs_lng")
        val title = c.s("topic").trim().removePrefix("#").removeSuffix("#").trim()
        if (title.isNotEmpty()) {
            val t = s.topics.values.firstOrNull { it.title == title } ?: Topic(s.newId(), title, false).also { s.topics[it.id] = it }
            p.topicId = t.id
            me.usedTopics.remove(t.id)
            me.usedTopics.add(0, t.id)
        }
        for (e in c.arr("edus")) {
            val col = s.colleges[e.asJsonObject.s("college_id").toIntOrNull()] ?: continue
            if (col.id !in p.atColleges) p.atColleges.add(col.id)
            me.usedColleges.remove(col.id)
            me.usedColleges.add(0, col.id)
        }
        for (e in c.arr("users")) {
            val u = s.users[e.asJsonObject.s("user_id").toIntOrNull()] ?: continue
            if (u.id !in p.atUsers) p.atUsers.add(u.id)
        }
        s.posts[p.id] = p
        for (uid in p.atUsers) s.notify(uid, me.id, p.id, 0, "at")
        return ok()
    }

    /** A comment on a post (no review_id) or a reply in the thread of comment review_id. */
    private fun reply(c: Call): Any {
        val me = c.me
        val p = s.post(c.s("info_id"))
        val content = c.s("content")
        if (content.isEmpty()) throw ApiError(400, "评论内容不能为空")
        val target = c.s("review_id").takeIf { it.isNotEmpty() && it != "0" }?.let { s.review(it) }
        val parent = target?.let { if (it.parentId == 0) it else s.review(it.parentId.toString()) }
        val toUid = c.s("to_uid").toIntOrNull()?.takeIf { s.users.containsKey(it) } ?: target?.userId ?: p.userId
        val rv = Review(s.newId(), p.id, me.id, parent?.id ?: 0, toUid, content, s.now())
        for (e in c.arr("lst_user")) {
            val u = s.users[e.asJsonObject.s("user_id").toIntOrNull()] ?: continue
            if (u.id !in rv.atUsers) rv.atUsers.add(u.id)
        }
        s.reviews[rv.id] = rv
        val told = HashSet<Int>()
        if (parent == null) s.notify(p.userId, me.id, p.id, rv.id, "reply_info").also { told.add(p.userId) }
        else s.notify(toUid, me.id, p.id, rv.id, "reply_review").also { told.add(toUid) }
        for (uid in rv.atUsers) if (uid !in told) s.notify(uid, me.id, p.id, rv.id, "at")
        return ok()
    }

    private fun report(c: Call, kind: String, id: Int): Any {
        s.reports.add(jobj("kind" to kind, "id" to id, "type" to c.s("type"), "text" to c.s("text"), "by" to c.me.id))
        return ok()
    }

    private fun share(c: Call): Any {
        val id = c.s("id")
        return when (c.s("type")) {
            "info" -> {
                val p = s.post(id)
                val u = s.users.getValue(p.userId)
                val img = p.imgs.firstOrNull()?.get("path")?.asString ?: u.avatar
                jobj("img" to s.url(img), "url" to s.url("share/info/${p.id}"), "title" to "${u.username}的浪记",
                        "subtitle" to p.content.take(40))
            }
            "college", "edu" -> {
                val col = s.college(id)
                jobj("img" to s.crest(col), "url" to col.url, "title" to col.nameCn, "subtitle" to col.nameEn)
            }
            "document" -> {
                val d = s.docs[id.toIntOrNull()] ?: throw ApiError(404, "该文书不存在")
                jobj("img" to s.url("seed/doc/${d.i("id")}.png"), "url" to s.url("share/document/${d.i("id")}"),
                        "title" to "${d.s("nickname")}的${d.s("doc_type")}", "subtitle" to "${d.s("session")} ${d.s("major")}")
            }
            else -> throw ApiError(400, "无法分享该内容")
        }
    }
}
