// Stands in for the app's own HTTP server (the backend behind MainApi and UserApi, and the OSS
// bucket the app uploads pictures to). It keeps everything in memory while it runs.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** An error reply: a non-2xx status with a message the app shows. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

typealias Handler = (Call) -> Any

/** One API call: the JSON body, the signed-in user (if any) and paging helpers. */
class Call(val body: JsonObject, val user: User?) {

    val me: User get() = user ?: throw ApiError(401, "登录已过期，请重新登录")

    fun s(name: String): String {
        val e = body.get(name)
        if (e == null || e.isJsonNull) return ""
        return if (e.isJsonPrimitive) e.asString.trim() else e.toString()
    }

    fun i(name: String): Int = s(name).toIntOrNull() ?: 0

    fun arr(name: String): JsonArray = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    fun obj(name: String): JsonObject = body.get(name)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** The page the request asks for: `index` is 1-based (0 counts as 1), `size` falls back to [def]. */
    fun <T> page(list: List<T>, def: Int): List<T> {
        val size = i("size").takeIf { it > 0 } ?: def
        val from = (maxOf(i("index"), 1) - 1) * size
        return if (from >= list.size) emptyList() else list.subList(from, minOf(from + size, list.size))
    }
}

class StubServer private constructor(private val http: HttpServer) {

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://localhost:$port/"

    val store = Store(baseUrl)
    private val routes = HashMap<String, Handler>()
    private val gson = Gson()

    init {
        AccountApi(store).routes(routes)
        PostApi(store).routes(routes)
        PeopleApi(store).routes(routes)
        MsgApi(store).routes(routes)
        http.createContext("/") { ex -> handle(ex) }
    }

    fun lastSmsCode(phone: String): String? = synchronized(store) { store.smsCodes[phone] }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        try {
            // The raw target: the OSS SDK may send `//img/a.jpg`, which URI parsing would take for a host.
            val path = ex.requestURI.toString().substringBefore('?').trimStart('/').let { java.net.URLDecoder.decode(it, "UTF-8") }
            when {
                ex.requestMethod == "POST" && routes.containsKey(path) -> api(ex, path)
                ex.requestMethod == "PUT" -> putObject(ex, path)
                ex.requestMethod == "GET" || ex.requestMethod == "HEAD" -> getObject(ex, path)
                else -> send(ex, 404, "application/json", error(404, "接口不存在: $path"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "application/json", error(500, "服务器出错了"))
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, path: String) {
        val text = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else
            try { JsonParser().parse(text).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject() } catch (e: Exception) { JsonObject() }
        var status = 200
        val reply = synchronized(store) {
            store.base = base(ex)
            val user = store.userByToken(ex.requestHeaders.getFirst("token"))
            try {
                val data = routes.getValue(path)(Call(body, user))
                val out = JsonObject()
                out.addProperty("code", 0)
                out.addProperty("message", "success")
                out.add("data", data as? JsonElement ?: gson.toJsonTree(data))
                gson.toJson(out)
            } catch (e: ApiError) {
                status = e.status
                error(e.status, e.message ?: "")
            }
        }
        println("[api] $path ${if (status == 200) "ok" else "$status"}")
        send(ex, status, "application/json; charset=utf-8", reply)
    }

    /** The address the caller used (an emulator reaches the host as 10.0.2.2), so URLs in replies work for it. */
    private fun base(ex: HttpExchange): String = ex.requestHeaders.getFirst("Host")?.let { "http://$it/" } ?: baseUrl

    private fun error(code: Int, message: String): String =
            "{\"code\":$code,\"message\":${gson.toJson(message)},\"data\":null}"

    /** OSS PutObject: the SDK PUTs `<endpoint>/<key>` (or `/<bucket>/<key>`); the bytes are kept. */
    private fun putObject(ex: HttpExchange, path: String) {
        val key = path.removePrefix(Store.BUCKET + "/")
        val sts = ex.requestHeaders.getFirst("x-oss-security-token")
        val bytes = ex.requestBody.readBytes()
        // Only the security token is checked: the Authorization header is never read, and a PUT
        // that carries no token is stored, unlike OSS, which rejects a request whose signature
        // does not match.
        val known = synchronized(store) { sts == null || store.stsTokens.contains(sts) }
        if (!known || key.isEmpty()) {
            send(ex, 403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>" +
                    "<Message>Invalid security token</Message><RequestId>0</RequestId></Error>")
            return
        }
        synchronized(store) { store.objects[key] = bytes }
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        ex.responseHeaders.add("ETag", "\"$md5\"")
        ex.responseHeaders.add("x-oss-request-id", java.lang.Long.toHexString(System.nanoTime()))
        println("[oss] stored $key (${bytes.size} bytes)")
        ex.sendResponseHeaders(200, -1)
    }

    /** Serves uploaded objects, the pictures of the seed data and the pages behind share links. */
    private fun getObject(ex: HttpExchange, path: String) {
        val key = path.removePrefix(Store.BUCKET + "/")
        val bytes = synchronized(store) { store.objects[key] }
        when {
            // The content type is chosen from the key's ending, where OSS returns the Content-Type
            // sent with the PUT. A missing key gets a JSON 404 here, where OSS answers with an XML
            // NoSuchKey error.
            bytes != null -> send(ex, 200, if (key.endsWith(".png")) "image/png" else "image/jpeg", bytes)
            key.startsWith("seed/") && key.endsWith(".png") -> send(ex, 200, "image/png", placeholderPng(key))
            key.startsWith("share/") -> send(ex, 200, "text/html; charset=utf-8", synchronized(store) { store.base = base(ex); store.sharePage(key) })
            else -> send(ex, 404, "application/json", error(404, "文件不存在"))
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) = send(ex, status, type, text.toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", bytes.size.toString())
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    /** A 240x240 PNG in two colours taken from the name, for the pictures of the seed data. */
    private fun placeholderPng(name: String): ByteArray {
        val h = name.hashCode()
        val a = intArrayOf(90 + (h and 0x7f), 90 + (h shr 7 and 0x7f), 90 + (h shr 14 and 0x7f))
        val b = intArrayOf(255 - a[1] / 2, 255 - a[2] / 2, 255 - a[0] / 2)
        val w = 240
        val raw = ByteArrayOutputStream()
        for (y in 0 until w) {
            raw.write(0)
            for (x in 0 until w) {
                val c = if ((x / 40 + y / 40) % 2 == 0) a else b
                for (k in 0..2) raw.write(c[k])
            }
        }
        val idat = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.toByte(), 'N'.toByte(), 'G'.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val t = type.toByteArray()
            out.write(int32(data.size))
            out.write(t)
            out.write(data)
            val crc = CRC32().apply { update(t); update(data) }
            out.write(int32(crc.value.toInt()))
        }
        chunk("IHDR", int32(w) + int32(w) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun int32(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

    companion object {
        fun start(port: Int): StubServer {
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val server = StubServer(http)
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(Integer.getInteger("laola.port", 8360))
            println("[server] listening at ${server.baseUrl}")
            for (u in server.store.users.values) println("[server] seed user ${u.phone} / ${u.password}  (${u.username})")
            Thread.currentThread().join()
        }
    }
}
