// Stands in for the app's own server: accounts (register, log in by password or SMS code, third-party
// login and binding, password and phone changes, tokens), region codes, version and upload credentials.
package stubs.server

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class AccountApi(private val s: Store) {

    fun routes(r: HashMap<String, Handler>) {
        r["reg/user-existed"] = { c -> result(if (s.userByPhone(c.s("phone")) != null) "existed" else "ok") }
        r["reg/send-sms"] = { c ->
            val phone = phone(c)
            if (s.userByPhone(phone) != null) throw ApiError(400, "该手机号已注册，请直接登录")
            s.sendSms(phone)
            result("ok")
        }
        r["reg/check-sms"] = { c -> result(if (s.checkSms(c.s("phone"), c.s("code"))) "ok" else "wrong") }
        r["reg/do"] = { c -> register(c) }
        r["login/with-password"] = { c ->
            val u = s.userByPhone(c.s("phone"))
            if (u == null || u.password != c.s("password")) throw ApiError(400, "手机号或密码错误")
            s.issueToken(u)
        }
        r["login/send-sms"] = { c ->
            val phone = phone(c)
            if (s.userByPhone(phone) == null) throw ApiError(400, "该手机号未注册")
            s.sendSms(phone)
            result("ok")
        }
        r["login/with-code"] = { c -> loginByCode(c) }
        r["login/with-code-and-bind-sns"] = { c ->
            val pending = s.pendingSns[c.s("sns_token")] ?: throw ApiError(400, "第三方授权已失效，请重新登录")
            val u = loginUser(c)
            bind(u, pending)
            s.pendingSns.remove(c.s("sns_token"))
            s.issueToken(u)
        }
        r["user/sns-user-info"] = { c -> snsUserInfo(c) }
        r["user/unbind-sns"] = { c ->
            val me = c.me
            val name = me.sns.entries.firstOrNull { it.value.linkId == c.i("id") }?.key ?: throw ApiError(404, "未绑定该账号")
            me.sns.remove(name)
            result("ok")
        }
        r["user/change-password-sms"] = { c ->
            val phone = phone(c)
            if (s.userByPhone(phone) == null) throw ApiError(400, "该手机号未注册")
            s.sendSms(phone)
            result("ok")
        }
        r["user/change-password"] = { c ->
            val u = s.userByPhone(c.s("phone")) ?: throw ApiError(400, "该手机号未注册")
            if (c.s("password").length < 6) throw ApiError(400, "密码至少6位")
            s.useSms(u.phone, c.s("code"))
            u.password = c.s("password")
            result("ok")
        }
        r["user/change-phone-sms"] = { c ->
            c.me
            val phone = phone(c)
            if (s.userByPhone(phone) != null) throw ApiError(400, "该手机号已被使用")
            s.sendSms(phone)
            result("ok")
        }
        r["user/change-phone"] = { c ->
            val me = c.me
            val phone = phone(c)
            if (s.userByPhone(phone) != null) throw ApiError(400, "该手机号已被使用")
            s.useSms(phone, c.s("code"))
            me.phone = phone
            me.region = c.s("region").ifEmpty { "86" }
            result("ok")
        }
        r["user/refresh-token"] = { c ->
            val uid = s.refreshTokens.remove(c.s("refresh_token")) ?: throw ApiError(401, "登录已过期，请重新登录")
            s.tokens.remove(c.s("token"))
            s.issueToken(s.users.getValue(uid))
        }
        r["common/region-code"] = { _ -> s.seed.getAsJsonArray("regions") }
        // Unlike real OSS STS credentials, the key id is fixed, the secret is random and the
        // endpoint is this server's own base; the security token is also recorded in the store's
        // stsTokens.
        r["common/oss-sts-token"] = { _ ->
            val sts = UUID.randomUUID().toString()
            s.stsTokens.add(sts)
            jobj("access_key_id" to "STS.laola", "access_key_secret" to UUID.randomUUID().toString().replace("-", ""),
                    "security_token" to sts, "expiration" to Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString(),
                    "bucket" to Store.BUCKET, "endpoint" to s.base.trimEnd('/'))
        }
        r["version-status"] = { _ -> s.seed.getAsJsonObject("version") }
    }

    private fun result(v: String) = jobj("result" to v)

    private fun phone(c: Call): String {
        val phone = c.s("phone")
        if (!phone.matches(Regex("\\d{5,15}"))) throw ApiError(400, "请输入正确的手机号")
        return phone
    }

    private fun loginUser(c: Call): User {
        val u = s.userByPhone(c.s("phone")) ?: throw ApiError(400, "该手机号未注册")
        s.useSms(u.phone, c.s("code"))
        return u
    }

    private fun loginByCode(c: Call) = s.issueToken(loginUser(c))

    private fun register(c: Call): Any {
        val phone = phone(c)
        if (s.userByPhone(phone) != null) throw ApiError(400, "该手机号已注册，请直接登录")
        val name = c.s("username")
        if (name.isEmpty()) throw ApiError(400, "请填写昵称")
        if (c.s("password").length < 6) throw ApiError(400, "密码至少6位")
        val pending = c.s("sns_token").takeIf { it.isNotEmpty() }?.let { s.pendingSns[it] ?: throw ApiError(400, "第三方授权已失效，请重新登录") }
        s.useSms(phone, c.s("code"))
        val u = User(s.newId(), c.s("region").ifEmpty { "86" }, phone, c.s("password"), name)
        u.gender = c.s("gender")
        u.avatar = c.s("avatar")
        u.fansReadAt = s.now()
        s.users[u.id] = u
        if (pending != null) {
            bind(u, pending)
            s.pendingSns.remove(c.s("sns_token"))
        }
        s.system(u.id, "欢迎来到浪啦！添加你的教育经历，认识更多校友吧~", s.payload("GRXX", ""))
        return jobj("token" to s.issueToken(u))
    }

    private fun bind(u: User, sns: Sns): Sns {
        val owner = s.users.values.firstOrNull { o -> o.sns.values.any { it.name == sns.name && it.openid == sns.openid } }
        if (owner != null && owner.id != u.id) throw ApiError(400, "该第三方账号已绑定其他用户")
        if (owner == null) u.sns[sns.name] = sns
        return u.sns.getValue(sns.name)
    }

    /**
     * Third-party login. No WeChat or QQ server is here, so the `code` the app sends stands for
     * the account's openid. Signed in: bind it ("bind"); known: log in ("login"); else "reg" with
     * an sns_token that registration or login-with-code then binds.
     */
    private fun snsUserInfo(c: Call): Any {
        val name = c.s("name")
        val openid = c.s("code")
        if (name != "wechat" && name != "qq") throw ApiError(400, "不支持的登录方式")
        if (openid.isEmpty()) throw ApiError(400, "授权失败，请重试")
        val label = if (name == "wechat") "微信用户" else "QQ用户"
        // The nickname is made up rather than fetched from WeChat or QQ: the platform label plus
        // the openid's last four characters, so code abc12345 yields a name ending in 2345.
        val sns = Sns(s.newId(), name, openid, label + openid.takeLast(4))
        val me = c.user
        if (me != null) {
            val bound = bind(me, sns)
            return jobj("action" to "bind", "data" to jobj("nickname" to bound.nickname, "user_id" to me.id.toString()))
        }
        val owner = s.users.values.firstOrNull { o -> o.sns.values.any { it.name == name && it.openid == openid } }
        if (owner != null) {
            val t = s.issueToken(owner)
            t.addProperty("username", owner.username)
            t.addProperty("avatar", s.url(owner.avatar))
            t.addProperty("gender", owner.gender)
            return jobj("action" to "login", "data" to t)
        }
        val snsToken = UUID.randomUUID().toString().replace("-", "")
        s.pendingSns[snsToken] = sns
        return jobj("action" to "reg", "data" to jobj("sns_token" to snsToken, "username" to sns.nickname,
                "avatar" to "", "gender" to "", "nickname" to sns.nickname))
    }
}
