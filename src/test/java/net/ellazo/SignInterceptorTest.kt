package net.ellazo

import app.data.source.UserManager
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {

    private lateinit var server: HttpServer
    private var query: String? = null
    private var userAgents: List<String>? = null
    private var userKeys: List<String>? = null

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            query = exchange.requestURI.rawQuery
            userAgents = exchange.requestHeaders["User-Agent"]
            userKeys = exchange.requestHeaders["User-Key"]
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
        UserManager.setToken(null)
    }

    private fun call(client: OkHttpClient) {
        val url = "http://127.0.0.1:${server.address.port}/v1/api/theme?offset=0"
        val request = Request.Builder().url(url).header("User-Agent", "okhttp-default").build()
        client.newCall(request).execute().close()
    }

    @Test
    fun addsSignAndReplacesUserAgentWithoutTokenHeader() {
        UserManager.setToken(null)
        call(OkHttpClient.Builder().addInterceptor(SignInterceptor("s1gn", "app/1.0")).build())

        assertEquals("offset=0&sign=s1gn", query)
        assertEquals(listOf("app/1.0"), userAgents)
        assertNull(userKeys)
    }

    @Test
    fun sendsTokenAsUserKeyReadOnEveryRequest() {
        val client = OkHttpClient.Builder().addInterceptor(SignInterceptor("s1gn", "app/1.0")).build()
        UserManager.setToken("token-a")
        call(client)
        assertEquals(listOf("token-a"), userKeys)

        UserManager.setToken("token-b")
        call(client)
        assertEquals(listOf("token-b"), userKeys)
    }
}
