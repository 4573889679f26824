/*
 * Builds the app's OkHttpClient. Requests go through the base URL rewrite first, then
 * SignInterceptor, then body-level logging in DEV builds only. Because logging runs last, the log
 * shows the final redirected and signed request.
 */
package net.ellazo

import android.util.Log
import com.bralerix.request.AdConfigParser
import config.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientProvider {
    private fun logDebug(msg: String) {
        Log.i(AdConfigParser.TAG, msg)
    }

    /**
     * 仅开发期间使用该拦截器
     */
    fun OkHttpClient.Builder.addLogging(): OkHttpClient.Builder {
        if (AppConfig.DEV) {
            val interceptor = HttpLoggingInterceptor { logDebug(it) }
            // BODY level logs request and response headers along with full bodies.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(interceptor)
        }
        return this
    }

    /** With the base URL setting given, every request goes to that server, whatever host the code names. */
    private val toBaseUrlServer = Interceptor { chain ->
        val base = System.getProperty(AppConfig.BASE_URL_PROPERTY)?.toHttpUrlOrNull()
        val request = chain.request()
        // The property is read on every request. If it is unset or cannot be parsed, or if the
        // request already targets that host and port, the request passes through unchanged.
        if (base == null || (request.url.host == base.host && request.url.port == base.port)) {
            chain.proceed(request)
        } else {
            // Only the scheme, host and port change; path, query, method and body are kept.
            val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    /**
     * The key and the User-Agent are computed once here and reused for every request made by this
     * client.
     */
    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(toBaseUrlServer)
            .addInterceptor(SignInterceptor(DeviceInfo.getAppKey(), DeviceInfo.getUserAgent()))
            .addLogging()
            .build()
    }
}
