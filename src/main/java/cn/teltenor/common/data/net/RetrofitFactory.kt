/*
 * Builds one Retrofit over one OkHttp client and shares it; services come from create, and their
 * calls return RxJava Observables with Gson-parsed bodies.
 */
package cn.teltenor.common.data.net

import cn.teltenor.common.common.Constant

import com.kotlin.common.utils.AppPrefsUtils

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
                // An empty token sends the request unchanged rather than with an empty header.
                chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("token", token).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

    private val retrofit = Retrofit.Builder()
            .baseUrl(Constant.SERVER_ADDRESS)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    companion object {
        private val instance = RetrofitFactory()

        fun getInstance() = instance
    }
}
