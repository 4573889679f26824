package com.quaberia.diy.theme.res

import app.process.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads one DIY resource (button, font, effect or sound archive) to a file. */
object DiyResourceDownloader {

    private val client by lazy { OkHttpClient() }

    /** True when the whole file arrived; a failed download leaves no file behind. */
    suspend fun download(url: String, file: File): Boolean = withContext(Dispatchers.IO) {
        val part = File(file.parentFile, file.name + ".part")
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                file.parentFile?.mkdirs()
                part.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            part.renameTo(file)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            part.delete()
            false
        }
    }

    suspend fun downloadFile(url: String, file: File): Boolean = download(url, file)
}
