package net.ellazo

import android.util.Log
import com.bralerix.request.AdConfigParser
import config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientProvider {
    private fun logDebug(msg: String) {
        // All HTTP logs go under the ad config parser's tag.
        Log.i(AdConfigParser.TAG, msg)
    }

    /**
     * 仅开发期间使用该拦截器
     */
    fun OkHttpClient.Builder.addLogging(): OkHttpClient.Builder {
        // BODY level logs full request and response bodies, so this runs only in DEV builds.
        if (AppConfig.DEV) {
            val interceptor = HttpLoggingInterceptor { logDebug(it) }
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(interceptor)
        }
        return this
    }

    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(SignInterceptor(DeviceInfo.getAppKey(), DeviceInfo.getUserAgent()))
            .addLogging()
            .build()
    }
}
