/*
 * Stamps each outgoing request with a sign query parameter and a fixed User-Agent. When the user
 * has a token, it also adds a User-Key header.
 */
package net.ellazo

import app.data.source.UserManager
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor(private val sign: String, private val ua: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlBuilder: HttpUrl.Builder = request.url.newBuilder()
        val requestBuilder = request.newBuilder()
        // addQueryParameter appends, so a URL that already holds sign ends up with two.
        urlBuilder.addQueryParameter("sign", sign)
        requestBuilder.removeHeader("User-Agent")
        requestBuilder.addHeader("User-Agent", ua)

        // The token is read per request, so login or logout takes effect on the next call. With no
        // token, any User-Key header set by the caller is kept.
        val token = UserManager.getToken()
        if (token != null) {
            requestBuilder.removeHeader("User-Key")
            requestBuilder.addHeader("User-Key", token)
        }
        val url = urlBuilder.build()
        requestBuilder.url(url)
        return chain.proceed(requestBuilder.build())
    }

}
