package app.network

import android.text.TextUtils
import api.ApiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
        var retrofit: Retrofit? = null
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
}
