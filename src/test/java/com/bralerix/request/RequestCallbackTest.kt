package com.bralerix.request

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RequestCallbackTest {

    interface StatusApi {
        @GET("status/{code}")
        fun status(@Path("code") code: Int): Call<Map<String, String>>
    }

    private lateinit var server: HttpServer
    private lateinit var api: StatusApi

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/status/") { exchange ->
            val code = exchange.requestURI.path.substringAfterLast('/').toInt()
            val body = if (code == 200) "{\"k\":\"v\"}" else "failed $code"
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(StatusApi::class.java)
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private class Recorder : RequestManager.RequestCallback<Map<String, String>>() {
        val events = mutableListOf<String>()
        override fun success(response: Response<Map<String, String>>, data: Map<String, String>?) {
            events += "success:$data"
        }
        override fun onError() {
            events += "onError"
        }
        override fun clientError(response: Response<Map<String, String>>, error: RequestManager.Error, message: String) {
            events += "client:$error:$message"
            super.clientError(response, error, message)
        }
        override fun serverError(response: Response<Map<String, String>>, message: String) {
            events += "server:$message"
            super.serverError(response, message)
        }
        override fun networkError(e: IOException) {
            events += "network"
            super.networkError(e)
        }
    }

    private fun run(code: Int): List<String> {
        val call = api.status(code)
        val recorder = Recorder()
        try {
            recorder.onResponse(call, call.execute())
        } catch (e: IOException) {
            recorder.onFailure(call, e)
        }
        return recorder.events
    }

    @Test
    fun routesEachStatusToItsHook() {
        assertEquals(listOf("success:{k=v}"), run(200))
        assertEquals(listOf("client:NOT_FOUND:failed 404", "onError"), run(404))
        assertEquals(listOf("client:CLIENT_ERROR:failed 409", "onError"), run(409))
        assertEquals(listOf("server:failed 503", "onError"), run(503))
    }

    @Test
    fun connectionFailureIsANetworkError() {
        server.stop(0)
        assertEquals(listOf("network", "onError"), run(200))
    }
}
