package app.network

import android.text.TextUtils
import api.ApiFactory
import config.AppConfig
import net.ellazo.HttpClientProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
        /** Built over the signed client and AppConfig.baseUrl() on first use when init was not called. */
        var retrofit: Retrofit? = null
                get() {
                        if (field == null) {
                                init(HttpClientProvider.createClient(), AppConfig.baseUrl())
                        }
                        return field
                }
                private set

        var cache: MutableMap<String, Any>? = null
                private set

        /**
         * A null or empty baseUrl throws before anything is assigned, so a retrofit built by an
         * earlier call is kept.
         */
        fun init(okHttpClient: OkHttpClient, baseUrl: String) {
                if (TextUtils.isEmpty(baseUrl)) {
                throw RuntimeException("baseUrl为空")
        }

                retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiFactory.create())
                .build()
                // Every init replaces the cache with a new empty map, dropping entries from
                // earlier calls.
                cache = HashMap()
        }

        /**
         * Uses the retrofit of the last init; when init was never called, first builds one over
         * the signed client and AppConfig.baseUrl().
         */
        @Synchronized
        fun <T> getApiImpl(service: Class<T>): T {
                val current = retrofit ?: run {
                        init(HttpClientProvider.createClient(), AppConfig.baseUrl())
                        retrofit!!
                }
                return current.create(service)
        }

        inline fun <reified T> create(): T = getApiImpl(T::class.java)
}
