package com.bralerix.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.process.ErrorLogger
import app.theme.ThemeManager
import download.DownloadManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

/**
 * Downloads a keyboard theme package (a zip) and unpacks it where [ThemeManager] finds it. Progress
 * and the outcome go out as local broadcasts carrying the zip url: ACTION_PROGRESS with
 * "progress" (0..100), then ACTION_STATUS with "status" 1 (done) or 3 (failed, "show_tip" true
 * and the reason in "error").
 */
class PackThemeDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        val pkgName = intent?.getStringExtra(EXTRA_PKG_NAME)
        if (url.isNullOrEmpty() || pkgName.isNullOrEmpty() || DownloadManager.getInstance().findTask(url) != null) {
            return START_NOT_STICKY
        }
        val target = ThemeManager.getInstance().themeDir(pkgName)
        DownloadManager.getInstance().addTask(DownloadManager.Task(url, target.path))
        executor.execute { download(url, target) }
        return START_NOT_STICKY
    }

    private fun download(url: String, target: File) {
        val zip = File(cacheDir, target.name + ".zip")
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    throw IOException("HTTP ${response.code}")
                }
                val total = body.contentLength()
                var read = 0L
                var lastProgress = -1
                body.byteStream().use { input ->
                    zip.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            val progress = if (total > 0) (read * 100 / total).toInt() else 0
                            if (progress != lastProgress) {
                                lastProgress = progress
                                send(Intent(ACTION_PROGRESS).putExtra(EXTRA_URL, url).putExtra("progress", progress))
                            }
                        }
                    }
                }
            }
            unzip(zip, target)
            DownloadManager.getInstance().removeTask(url)
            send(Intent(ACTION_STATUS).putExtra(EXTRA_URL, url).putExtra("status", 1))
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            target.deleteRecursively()
            DownloadManager.getInstance().removeTask(url)
            send(
                Intent(ACTION_STATUS).putExtra(EXTRA_URL, url).putExtra("status", 3)
                    .putExtra("show_tip", true).putExtra("error", e.message ?: e.toString())
            )
        } finally {
            zip.delete()
        }
    }

    /** Unpacks into a fresh folder; an entry that would land outside it fails the download. */
    private fun unzip(zip: File, target: File) {
        target.deleteRecursively()
        target.mkdirs()
        val root = target.canonicalPath + File.separator
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(target, entry.name)
                if (!out.canonicalPath.startsWith(root)) {
                    throw IOException("bad entry ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_PROGRESS = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED"
        const val ACTION_STATUS = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED"
        private const val EXTRA_URL = "url"
        private const val EXTRA_PKG_NAME = "pkg_name"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_INTERNAL = "internal"

        private val executor = Executors.newSingleThreadExecutor()
        private val client by lazy { OkHttpClient() }

        fun startDownload(context: Context, name: String, url: String, pkgName: String, isInternal: Boolean) {
            val intent = Intent(context, PackThemeDownloadService::class.java)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PKG_NAME, pkgName)
                .putExtra(EXTRA_INTERNAL, isInternal)
            context.startService(intent)
        }
    }
}
