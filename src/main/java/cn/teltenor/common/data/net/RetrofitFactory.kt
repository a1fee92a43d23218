package cn.teltenor.common.data.net

import cn.teltenor.common.common.Constant
import cn.teltenor.common.data.protocol.Think

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.kotlin.common.utils.AppPrefsUtils
import com.tornetia.common.common.ResultCode

import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Desc : Retrofit for the app's server (Constant.SERVER_ADDRESS); every request carries the
 * "token" preference as the header `token` when it is set.
 */
class RetrofitFactory private constructor() {

    private val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = AppPrefsUtils.getString("token")
                val request = chain.request()
                chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("token", token).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

    private val gson = GsonBuilder().registerTypeAdapterFactory(EmptyDataFactory()).create()

    private var baseUrl = ""
    private lateinit var retrofit: Retrofit

    fun <T> create(service: Class<T>): T {
        return retrofit().create(service)
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        // Rebuilt only when the server address changes.
        if (baseUrl != Constant.SERVER_ADDRESS) {
            baseUrl = Constant.SERVER_ADDRESS
            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
        }
        return retrofit
    }

    /**
     * A successful Think<T> whose data is null or absent gets an empty T ({} / [] / "" / 0), so
     * convert still delivers it to onNext (callers that ignore the value still run).
     */
    private class EmptyDataFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != Think::class.java) return null
            val dataType = (type.type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: return null
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T {
                    val think = delegate.read(reader) as Think<*>?
                    if (think == null || think.data != null || think.code != ResultCode.SUCCESS) {
                        @Suppress("UNCHECKED_CAST")
                        return think as T
                    }
                    val raw = TypeToken.get(dataType).rawType
                    val json = when {
                        raw == String::class.java -> "\"\""
                        raw.isArray || Collection::class.java.isAssignableFrom(raw) -> "[]"
                        Number::class.java.isAssignableFrom(raw) -> "0"
                        raw == Boolean::class.javaObjectType -> "false"
                        else -> "{}"
                    }
                    @Suppress("UNCHECKED_CAST")
                    return Think(think.code, think.message, gson.fromJson<Any>(json, dataType)) as T
                }
            }
        }
    }

    companion object {
        private val instance = RetrofitFactory()

        fun getInstance() = instance
    }
}
