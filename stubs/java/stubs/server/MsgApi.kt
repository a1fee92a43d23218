// Stands in for the app's own server: the message centre (reply/@ notices, system notices,
// recommended activities, read marks) and the collected application documents (document/*).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class MsgApi(private val s: Store) {

    fun routes(r: HashMap<String, Handler>) {
        r["msg/list"] = { c -> summary(c.me) }
        r["msg/notify/list"] = { c ->
            val me = c.me
            c.page(s.notifies.filter { it.toUid == me.id }.sortedByDescending { it.at }, 20).map { notifyModel(it) }
        }
        r["msg/system/list"] = { c ->
            val me = c.me
            c.page(s.sysMsgs.filter { it.toUid == me.id }.sortedByDescending { it.at }, 20).map {
                jobj("content" to it.content, "read_status" to yes(it.read), "payload" to it.payload)
            }
        }
        r["msg/activity/list"] = { c ->
            c.me
            c.page(s.activities, 20).map { activity(it) }
        }
        r["msg/system/mark-as-read"] = { c ->
            val me = c.me
            s.sysMsgs.filter { it.toUid == me.id }.forEach { it.read = true }
            ok()
        }
        r["msg/activity/mark-as-read"] = { c ->
            val me = c.me
            s.activities.forEach { me.readActivities.add(it.i("id")) }
            ok()
        }
        r["msg/notify/mark-as-read"] = { c ->
            val me = c.me
            s.notifies.filter { it.toUid == me.id }.forEach { it.read = true }
            ok()
        }
        r["msg/notify/mark-one-as-read"] = { c ->
            val me = c.me
            val n = s.notifies.firstOrNull { it.id.toString() == c.s("id") && it.toUid == me.id } ?: throw ApiError(404, "该消息不存在")
            n.read = true
            ok()
        }

        r["document/col"] = { c ->
            val me = c.me
            val d = doc(c)
            if (d.i("id") !in me.docs) me.docs.add(d.i("id"))
            ok()
        }
        r["document/un-col"] = { c -> c.me.docs.remove(doc(c).i("id")); ok() }
        r["document/col-list"] = { c ->
            val u = if (c.s("user_id").isEmpty()) c.me else s.user(c.s("user_id"))
            c.page(u.docs.reversed().map { s.docs.getValue(it) }, 10).map { docModel(it, c.user) }
        }
        r["document/detail"] = { c ->
            val d = doc(c)
            d.addProperty("pv", d.i("pv") + 1)
            docModel(d, c.user)
        }
    }

    private fun ok() = jobj("result" to "ok")

    private fun summary(me: User): JsonObject {
        val notifies = s.notifies.filter { it.toUid == me.id }
        val systems = s.sysMsgs.filter { it.toUid == me.id }
        val n = notifies.maxBy { it.at }
        val notifyData = if (n == null) JsonObject() else
            jobj("notifier" to notifier(s.users.getValue(n.fromUid)), "reply_type" to n.type, "review_id" to n.reviewId.toString())
        val sys = systems.maxBy { it.at }
        return jobj(
                "notify" to jobj("icon" to s.url("seed/icon/notify.png"), "count" to notifies.count { !it.read }.toString(), "data" to notifyData),
                "system" to jobj("icon" to s.url("seed/icon/system.png"), "count" to systems.count { !it.read }.toString(),
                        "data" to jobj("content" to sys?.content)),
                "activity" to jobj("icon" to s.url("seed/icon/activity.png"),
                        "count" to s.activities.count { it.i("id") !in me.readActivities }.toString(),
                        "data" to jobj("title" to s.activities.firstOrNull()?.s("title"))))
    }

    private fun notifier(u: User) = jobj("username" to u.username, "avatar" to s.url(u.avatar), "is_kol" to yes(u.kol))

    private fun notifyModel(n: Notify): JsonObject {
        val p = s.posts.getValue(n.infoId)
        val rv = s.reviews[n.reviewId]
        val cover = p.imgs.firstOrNull()?.get("path")?.asString ?: s.users.getValue(p.userId).avatar
        return jobj("id" to n.id.toString(), "info_id" to p.id.toString(), "notifier" to notifier(s.users.getValue(n.fromUid)),
                "info_cover" to s.url(cover), "created_at" to s.time(n.at), "reply_type" to n.type,
                "review_id" to n.reviewId.toString(), "info_deleted_status" to yes(p.deleted),
                "review_deleted_status" to yes(rv != null && s.gone(rv)), "review_cut" to (rv?.content ?: p.content).take(60),
                "read_status" to yes(n.read),
                "payload" to if (rv == null) s.payload("LJ", p.id.toString(), 0, p.id) else s.reviewPayload(rv))
    }

    private fun activity(a: JsonObject): JsonObject {
        val payload = a.get("payload")
        // Begin times are relative to the current clock rather than stored: days_ago 3 gives now
        // minus 3 × 86,400,000 = 259,200,000 ms, so the value moves forward each day.
        return jobj("begin_time" to s.time(s.now() - a.i("days_ago") * 86400000L), "title" to a.s("title"), "intro" to a.s("intro"),
                "cover" to s.url("seed/activity/${a.i("id")}.png"), "payload" to (payload ?: JsonArray()))
    }

    private fun doc(c: Call): JsonObject = s.docs[c.s("id").toIntOrNull()] ?: throw ApiError(404, "该文书不存在")

    private fun docModel(d: JsonObject, viewer: User?): JsonObject {
        val col = s.colleges.getValue(d.i("college_id"))
        return jobj("id" to d.i("id").toString(), "doc_type" to d.s("doc_type"), "nickname" to d.s("nickname"),
                "pv" to d.i("pv").toString(), "session" to d.s("session"), "major" to d.s("major"),
                "college_name" to jobj("name_en" to col.nameEn, "name_cn" to col.nameCn, "schoolBadge" to s.crest(col)),
                "authorPhoto" to s.url("seed/doc/${d.i("id")}.png"), "col_status" to yes(viewer != null && d.i("id") in viewer.docs))
    }
}
