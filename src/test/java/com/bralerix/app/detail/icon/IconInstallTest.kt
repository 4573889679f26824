package com.bralerix.app.detail.icon

import android.app.Application
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutManager
import android.os.Looper
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.application.AppContext
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconInstallTest {

    private val server = ContentServer.start()
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun icon(pkg: String, color: String) = Icon(server.baseUrl() + "img/$color.png", color, pkg).apply {
        appInfo = AppInfo(pkg, ActivityInfo().also { it.packageName = pkg; it.name = "$pkg.Main" })
    }

    private fun pinned(): List<String> = context.getSystemService(ShortcutManager::class.java).pinnedShortcuts.map { it.shortLabel.toString() }

    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (pinned().size < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun batchInstallsOneShortcutPerCallFromAndroid8() {
        AppContext.getInstance().init(context)
        val model = IconInstallViewModel(context)
        model.installAllShortCut(context, listOf(icon("com.example.mail", "red"), icon("com.example.maps", "blue")))
        waitFor(1)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("com.example.mail"), pinned())
        // Back from the launcher's confirmation: the next icon of the batch is installed.
        model.onResume(context)
        waitFor(2)
        assertEquals(listOf("com.example.mail", "com.example.maps"), pinned().sorted())
    }
}
