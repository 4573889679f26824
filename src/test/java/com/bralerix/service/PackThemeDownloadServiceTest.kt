package com.bralerix.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import app.theme.ThemeManager
import com.bralerix.application.AppContext
import contentserver.ContentServer
import download.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackThemeDownloadServiceTest {

    private val server = ContentServer.start()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val statuses = mutableListOf<Intent>()

    @Before
    fun setUp() {
        AppContext.getInstance().init(context)
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                statuses.add(intent)
            }
        }, IntentFilter(PackThemeDownloadService.ACTION_STATUS))
    }

    /** Starts the download the way the app does and runs the service until it reports. */
    private fun download(url: String, pkgName: String): Intent {
        PackThemeDownloadService.startDownload(context, "theme", url, pkgName, false)
        val started = shadowOf(context as android.app.Application).nextStartedService
        Robolectric.buildService(PackThemeDownloadService::class.java, started).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 5000
        while (statuses.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(null, DownloadManager.getInstance().findTask(url))
        return statuses.single()
    }

    /** A download the server refuses reports its error and installs nothing. */
    @Test
    fun failedDownloadReportsItsError() {
        val status = download(server.baseUrl() + "theme/zip/missing.zip", "com.bralerix.theme.missing")
        assertEquals(3, status.getIntExtra("status", -1))
        assertTrue(status.getBooleanExtra("show_tip", false))
        assertTrue(status.getStringExtra("error")!!.contains("404"))
        assertFalse(ThemeManager.getInstance().isThemeInstalled("com.bralerix.theme.missing"))
    }
}
