// Stands in for the app's own server: its in-memory data (accounts, posts, comments, messages,
// schools, uploads), the seed data it starts with, and the JSON views of that data that the
// replies are built from (field names as the app's Request classes read them).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

class User(val id: Int, var region: String, var phone: String, var password: String, var username: String) {
    var avatar = ""
    var gender = ""
    var birthday = ""
    var sign = ""
    var kol = false
    var fansReadAt = 0L
    val blockedUsers = HashSet<Int>()
    val blockedPosts = HashSet<Int>()
    val colleges = ArrayList<Int>()      // followed colleges, oldest first
    val topics = ArrayList<Int>()        // followed topics
    val usedColleges = ArrayList<Int>()  // colleges tagged in posts, latest first
    val usedTopics = ArrayList<Int>()
    val docs = ArrayList<Int>()          // collected documents
    val readActivities = HashSet<Int>()
    val sns = HashMap<String, Sns>()     // "wechat" / "qq"
}

class Sns(val linkId: Int, val name: String, val openid: String, val nickname: String)

class Follow(val from: Int, val to: Int, val at: Long)

class Edu(val id: Int, val userId: Int, val collegeId: Int, val majorId: Int, val degree: String, val graduateYear: String) {
    var asDefault = false
    var status = "UNAUTHORIZED"
    var authImgs = ArrayList<String>()
}

class Post(val id: Int, val userId: Int, val content: String, val ratio: String, val at: Long) {
    val imgs = ArrayList<JsonObject>()   // {path, tags}
    var lbsTitle = ""
    var lat = ""
    var lng = ""
    var topicId = 0
    val atUsers = ArrayList<Int>()
    val atColleges = ArrayList<Int>()
    val favs = LinkedHashSet<Int>()
    val cols = LinkedHashMap<Int, Long>()   // user -> when collected
    var pv = 0
    var deleted = false
}

class Review(val id: Int, val infoId: Int, val userId: Int, val parentId: Int, val toUid: Int, val content: String, val at: Long) {
    val atUsers = ArrayList<Int>()
    val favs = LinkedHashSet<Int>()
    var deleted = false
}

class Notify(val id: Int, val toUid: Int, val fromUid: Int, val infoId: Int, val reviewId: Int, val type: String, val at: Long) {
    var read = false
}

class SysMsg(val id: Int, val toUid: Int, val content: String, val payload: JsonElement, val at: Long) {
    var read = false
}

class College(val id: Int, val nameCn: String, val nameEn: String, val country: String, val motto: String?, val url: String, val hot: Boolean)
class Major(val id: Int, val nameCn: String, val nameEn: String)
class MajorGroup(val category: String, val name: String, val majors: List<Major>)
class Topic(val id: Int, val title: String, var hot: Boolean)

class Store(var base: String) {
    companion object {
        const val BUCKET = "laola"
        val DEGREES = listOf("UNDERGRADUATE", "POSTGRADUATE", "DOCTOR")
    }

    private var nextId = 1000
    fun newId() = ++nextId

    val users = LinkedHashMap<Int, User>()
    val tokens = HashMap<String, Int>()
    val refreshTokens = HashMap<String, Int>()
    val smsCodes = HashMap<String, String>()
    val pendingSns = HashMap<String, Sns>()   // sns_token -> a third-party account not yet bound
    val stsTokens = HashSet<String>()
    val objects = HashMap<String, ByteArray>()
    val follows = ArrayList<Follow>()
    val edus = ArrayList<Edu>()
    val posts = LinkedHashMap<Int, Post>()
    val reviews = LinkedHashMap<Int, Review>()
    val notifies = ArrayList<Notify>()
    val sysMsgs = ArrayList<SysMsg>()
    val reports = ArrayList<JsonObject>()
    val feedbacks = ArrayList<String>()
    val colleges = LinkedHashMap<Int, College>()
    val majorGroups = ArrayList<MajorGroup>()
    val majors = HashMap<Int, Major>()
    val topics = LinkedHashMap<Int, Topic>()
    val docs = LinkedHashMap<Int, JsonObject>()
    val activities = ArrayList<JsonObject>()
    lateinit var seed: JsonObject

    init {
        load()
    }

    // ------------------------------------------------------------------ helpers

    fun now() = System.currentTimeMillis()

    fun time(ms: Long): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            .format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()))

    /** Image fields hold object keys; replies carry absolute URLs. */
    fun url(key: String): String = when {
        key.isEmpty() -> ""
        key.startsWith("http://") || key.startsWith("https://") -> key
        else -> base + key.trimStart('/')
    }

    fun userByToken(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    fun user(id: String): User = id.toIntOrNull()?.let { users[it] } ?: throw ApiError(404, "该用户不存在")
    fun post(id: String): Post = id.toIntOrNull()?.let { posts[it] }?.takeIf { !it.deleted } ?: throw ApiError(404, "该浪记已被删除")
    fun review(id: String): Review = id.toIntOrNull()?.let { reviews[it] }?.takeIf { !gone(it) } ?: throw ApiError(404, "该评论已被删除")
    fun college(id: String): College = id.toIntOrNull()?.let { colleges[it] } ?: throw ApiError(404, "该学校不存在")
    fun topic(id: String): Topic = id.toIntOrNull()?.let { topics[it] } ?: throw ApiError(404, "该话题不存在")

    fun userByPhone(phone: String) = users.values.firstOrNull { it.phone == phone }

    fun issueToken(u: User): JsonObject {
        val t = UUID.randomUUID().toString().replace("-", "")
        val r = UUID.randomUUID().toString().replace("-", "")
        tokens[t] = u.id
        refreshTokens[r] = u.id
        return jobj("user_id" to u.id.toString(), "token" to t, "refresh_token" to r)
    }

    fun sendSms(phone: String) {
        val code = (100000 + java.util.Random().nextInt(900000)).toString()
        smsCodes[phone] = code
        println("[sms] $phone $code")
    }

    fun checkSms(phone: String, code: String) = code.isNotEmpty() && smsCodes[phone] == code

    fun useSms(phone: String, code: String) {
        if (!checkSms(phone, code)) throw ApiError(400, "验证码错误")
        smsCodes.remove(phone)
    }

    fun follows(from: Int, to: Int) = follows.any { it.from == from && it.to == to }

    fun defaultEdu(u: User) = edus.firstOrNull { it.userId == u.id && it.asDefault }

    fun visible(p: Post, viewer: User?) = !p.deleted &&
            (viewer == null || (p.id !in viewer.blockedPosts && p.userId !in viewer.blockedUsers))

    /** A comment is gone when it or the comment it replies under was deleted. */
    fun gone(r: Review) = r.deleted || reviews[r.parentId]?.deleted == true

    fun reviewCount(p: Post) = reviews.values.count { it.infoId == p.id && !gone(it) }

    // ------------------------------------------------------------------ messages

    fun notify(to: Int, from: Int, infoId: Int, reviewId: Int, type: String) {
        if (to == from || users[to] == null) return
        notifies.add(Notify(newId(), to, from, infoId, reviewId, type, now()))
    }

    fun system(to: Int, content: String, payload: JsonElement) {
        if (users[to] != null) sysMsgs.add(SysMsg(newId(), to, content, payload, now()))
    }

    /** Payload of a message: where a tap on it leads (see JumpUtil), or [] for nowhere. */
    fun payload(action: String, actionId: String, reviewId: Int = 0, infoId: Int = 0): JsonElement {
        if (action.isEmpty()) return JsonArray()
        val params: JsonElement = if (reviewId == 0 && infoId == 0) JsonArray() else
            jobj("review_id" to reviewId, "info_id" to infoId, "title" to "", "url" to "")
        return jobj("action" to action, "action_id" to actionId, "params" to params)
    }

    /** Where a comment is shown: a top-level one in the post (LJ), a reply in its thread (PL). */
    fun reviewPayload(r: Review): JsonElement =
            if (r.parentId == 0) payload("LJ", r.infoId.toString(), r.id, r.infoId)
            else payload("PL", r.parentId.toString(), r.id, r.infoId)

    fun unreadCount(u: User) = notifies.count { it.toUid == u.id && !it.read } +
            sysMsgs.count { it.toUid == u.id && !it.read } +
            activities.count { it.get("id").asInt !in u.readActivities }

    fun newFans(u: User) = follows.any { it.to == u.id && it.at > u.fansReadAt }

    // ------------------------------------------------------------------ views

    fun eduInfo(u: User): JsonObject {
        val e = defaultEdu(u) ?: return jobj("college_name" to "", "graduate_year" to "", "verified" to "no")
        return jobj("college_name" to (colleges[e.collegeId]?.nameCn ?: ""),
                "graduate_year" to e.graduateYear.take(4).takeLast(2),
                "verified" to yes(e.status == "AUTHORIZED"))
    }

    fun author(u: User) = jobj("id" to u.id.toString(), "username" to u.username, "avatar" to url(u.avatar),
            "is_kol" to yes(u.kol), "edu_info" to eduInfo(u))

    fun followStatus(u: User, viewer: User?) = jobj("for_him" to yes(viewer != null && follows(viewer.id, u.id)),
            "for_me" to yes(viewer != null && follows(u.id, viewer.id)))

    fun userInfo(u: User, viewer: User?): JsonObject {
        val mine = posts.values.filter { it.userId == u.id && !it.deleted }
        val o = jobj("id" to u.id.toString(), "username" to u.username, "avatar" to url(u.avatar), "gender" to u.gender,
                "sign" to u.sign, "birthday" to u.birthday, "age" to age(u.birthday), "is_kol" to yes(u.kol),
                "is_new" to "no", "new_fans" to "no",
                "follows_count" to follows.count { it.from == u.id }.toString(),
                "fans_count" to follows.count { it.to == u.id }.toString(),
                "fav_and_col_count" to mine.sumBy { it.favs.size + it.cols.size }.toString(),
                "unread_msg_count" to 0,
                "block_status" to yes(viewer != null && u.id in viewer.blockedUsers),
                "edu" to eduInfo(u), "follow_status" to followStatus(u, viewer))
        if (viewer != null && viewer.id == u.id) {
            o.addProperty("new_fans", yes(newFans(u)))
            o.addProperty("unread_msg_count", unreadCount(u))
            fun acc(name: String) = u.sns[name]?.let { jobj("nickname" to it.nickname, "sns_link_id" to it.linkId) } ?: JsonObject()
            o.add("sns", jobj("wechat" to acc("wechat"), "qq" to acc("qq")))
        }
        return o
    }

    private fun age(birthday: String): String {
        val d = try { LocalDate.parse(birthday.take(10)) } catch (e: Exception) { return "" }
        return Period.between(d, LocalDate.now()).years.toString()
    }

    fun topicBean(t: Topic?, viewer: User?): JsonObject {
        if (t == null) return jobj("topic_id" to "", "title" to "", "background" to "", "is_hot" to "no", "follow_status" to "no")
        return jobj("topic_id" to t.id.toString(), "title" to t.title, "background" to url("seed/topic/${t.id}.png"),
                "is_hot" to yes(t.hot), "follow_status" to yes(viewer != null && t.id in viewer.topics))
    }

    fun crest(c: College) = url("seed/crest/${c.id}.png")

    fun selectEdu(c: College) = jobj("id" to c.id.toString(), "name_cn" to c.nameCn, "name_en" to c.nameEn, "crest" to crest(c))

    fun homeData(p: Post, viewer: User?): JsonObject {
        val u = users.getValue(p.userId)
        val imgs = JsonArray()
        for (i in p.imgs) imgs.add(jobj("path" to i.get("path").asString, "url" to url(i.get("path").asString),
                "fileName" to "", "tags" to (i.get("tags") ?: JsonArray())))
        return jobj("id" to p.id.toString(), "user" to author(u), "content" to p.content,
                "at_colleges" to jarr(p.atColleges.mapNotNull { colleges[it] }.map { jobj("college_id" to it.id.toString(), "college_name" to it.nameCn) }),
                "at_users" to jarr(p.atUsers.mapNotNull { users[it] }.map { jobj("user_id" to it.id.toString(), "username" to it.username) }),
                "ratio" to p.ratio, "img" to url(p.imgs.firstOrNull()?.get("path")?.asString ?: ""), "imgs" to imgs,
                "lbs_title" to p.lbsTitle, "topic" to topicBean(topics[p.topicId], viewer),
                "follow_status" to followStatus(u, viewer), "review_count" to reviewCount(p),
                "fav_status" to yes(viewer != null && viewer.id in p.favs), "fav_count" to p.favs.size,
                "col_status" to yes(viewer != null && p.cols.containsKey(viewer.id)), "col_count" to p.cols.size,
                "block_status" to yes(viewer != null && p.id in viewer.blockedPosts),
                "create_at" to time(p.at), "pv" to p.pv.toString())
    }

    /** A comment, as ReplyData (top level) or Reply2Data (in a thread, with reply_to_info). */
    fun reviewData(r: Review, viewer: User?): JsonObject {
        val o = jobj("id" to r.id, "user_id" to r.userId.toString(), "user" to author(users.getValue(r.userId)),
                "content" to r.content,
                "at_users" to jarr(r.atUsers.mapNotNull { users[it] }.map { jobj("user_id" to it.id.toString(), "username" to it.username) }),
                "created_at" to time(r.at),
                "children_count" to reviews.values.count { it.parentId == r.id && !gone(it) },
                "fav_status" to yes(viewer != null && viewer.id in r.favs), "fav_count" to r.favs.size)
        if (r.parentId != 0) o.add("reply_to_info", jobj("username" to (users[r.toUid]?.username ?: "")))
        return o
    }

    /** The page behind a share link: share/info/<id> or share/document/<id>. */
    fun sharePage(key: String): String {
        val parts = key.split("/")
        val id = parts.getOrNull(2)?.toIntOrNull()
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;") }
        val body = if (parts.getOrNull(1) == "document") {
            val d = docs[id] ?: return "<html><body><p>该文书不存在</p></body></html>"
            val col = colleges.getValue(d.i("college_id"))
            "<h3>${esc(d.s("nickname"))}的${esc(d.s("doc_type"))}</h3><p>${esc(col.nameCn)} ${esc(col.nameEn)}</p>" +
                    "<p>${esc(d.s("session"))} ${esc(d.s("major"))}</p>"
        } else {
            val p = posts[id]?.takeIf { !it.deleted } ?: return "<html><body><p>该浪记已被删除</p></body></html>"
            val imgs = p.imgs.joinToString("") { "<img style=\"width:100%\" src=\"${url(it.get("path").asString)}\">" }
            "<h3>${esc(users.getValue(p.userId).username)}</h3>$imgs<p>${esc(p.content)}</p>"
        }
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>$body</body></html>"
    }

    // ------------------------------------------------------------------ seed data

    private fun load() {
        val text = Store::class.java.getResourceAsStream("/stubs/server/seed.json")!!.reader(Charsets.UTF_8).readText()
        seed = JsonParser().parse(text).asJsonObject
        for (e in seed.getAsJsonArray("colleges")) {
            val c = e.asJsonObject
            colleges[c.i("id")] = College(c.i("id"), c.s("name_cn"), c.s("name_en"), c.s("country"),
                    c.get("motto")?.asString, c.s("detail_url"), c.get("hot")?.asBoolean == true)
        }
        for (e in seed.getAsJsonArray("majors")) {
            val g = e.asJsonObject
            val list = g.getAsJsonArray("list").map { it.asJsonObject }.map { Major(it.i("id"), it.s("name_cn"), it.s("name_en")) }
            list.forEach { majors[it.id] = it }
            majorGroups.add(MajorGroup(g.s("category"), g.s("category_name"), list))
        }
        for (e in seed.getAsJsonArray("topics")) {
            val t = e.asJsonObject
            topics[t.i("id")] = Topic(t.i("id"), t.s("title"), t.get("hot")?.asBoolean == true)
        }
        for (e in seed.getAsJsonArray("documents")) docs[e.asJsonObject.i("id")] = e.asJsonObject
        for (e in seed.getAsJsonArray("activities")) activities.add(e.asJsonObject)
        val now = now()
        for (e in seed.getAsJsonArray("users")) {
            val o = e.asJsonObject
            val u = User(o.i("id"), "86", o.s("phone"), o.s("password"), o.s("username"))
            u.avatar = "seed/avatar/${u.id}.png"
            u.gender = o.s("gender")
            u.birthday = o.s("birthday")
            u.sign = o.s("sign")
            u.kol = o.get("kol")?.asBoolean == true
            users[u.id] = u
            o.getAsJsonArray("follows")?.forEach { follows.add(Follow(u.id, it.asInt, now - 86400000L)) }
            o.getAsJsonArray("topics")?.forEach { u.topics.add(it.asInt) }
            o.getAsJsonArray("colleges")?.forEach { u.colleges.add(it.asInt) }
            o.getAsJsonObject("edu")?.let {
                val edu = Edu(newId(), u.id, it.i("college_id"), it.i("major_id"), it.s("degree"), it.s("graduate_year"))
                edu.asDefault = true
                edu.status = "AUTHORIZED"
                edus.add(edu)
            }
            u.fansReadAt = now
        }
        for (e in seed.getAsJsonArray("posts")) {
            val o = e.asJsonObject
            val p = Post(o.i("id"), o.i("user_id"), o.s("content"), o.s("ratio"), now - o.i("minutes_ago") * 60000L)
            for (k in 1..o.i("pictures")) p.imgs.add(jobj("path" to "seed/post/${p.id}-$k.png", "tags" to
                    (if (k == 1) o.getAsJsonArray("tags") ?: JsonArray() else JsonArray())))
            p.lbsTitle = o.s("lbs_title")
            p.topicId = o.i("topic_id")
            o.getAsJsonArray("colleges")?.forEach { p.atColleges.add(it.asInt) }
            o.getAsJsonArray("favs")?.forEach { p.favs.add(it.asInt) }
            o.getAsJsonArray("cols")?.forEach { p.cols[it.asInt] = now }
            p.pv = o.i("pv")
            posts[p.id] = p
            o.getAsJsonArray("reviews")?.forEachIndexed { n, r ->
                val ro = r.asJsonObject
                val parent = ro.i("parent")
                val rv = Review(ro.i("id"), p.id, ro.i("user_id"), parent, if (parent == 0) p.userId else reviews.getValue(parent).userId,
                        ro.s("content"), p.at + (n + 1) * 600000L)
                reviews[rv.id] = rv
                notify(rv.toUid, rv.userId, p.id, rv.id, if (parent == 0) "reply_info" else "reply_review")
            }
        }
    }
}

// -------------------------------------------------------------------------- JSON building

fun yes(b: Boolean) = if (b) "yes" else "no"

fun jobj(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) when (v) {
        null -> {}
        is JsonElement -> o.add(k, v)
        is Number -> o.addProperty(k, v)
        is Boolean -> o.addProperty(k, v)
        else -> o.addProperty(k, v.toString())
    }
    return o
}

fun jarr(items: List<JsonElement>): JsonArray = JsonArray().also { a -> items.forEach { a.add(it) } }

fun JsonObject.s(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
fun JsonObject.i(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0
