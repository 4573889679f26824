package net.ellazo

import app.data.source.UserManager
import okhttp3.Interceptor
import okhttp3.Response
import zn.t_2

class SignInterceptor(private val sign: String, private val ua: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every request, so a new login applies to the next call.
        val request = chain.request()
        val urlBuilder: t_2.a = request.k().m()
        val requestBuilder = request.newBuilder()
        // The sign value is fixed when the interceptor is built and is the same on every request.
        urlBuilder.b("sign", sign)
        requestBuilder.j("User-Agent")
        requestBuilder.a("User-Agent", ua)

        val token = UserManager.getToken()
        // User-Key is sent only when a token exists.
        if (token != null) {
            requestBuilder.j("User-Key")
            requestBuilder.a("User-Key", token)
        }
        val url = urlBuilder.d()
        requestBuilder.r(url)
        return chain.proceed(requestBuilder.build())
    }

}
