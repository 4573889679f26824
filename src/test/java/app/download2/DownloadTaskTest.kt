package app.download2

import android.app.Service
import android.os.Looper
import com.bralerix.application.AppContext
import com.bralerix.service.DownloadService
import contentserver.ContentServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start().apply {
        route("/dl/sound.zip") { ContentServer.Response(200, "application/zip", ByteArray(20000) { it.toByte() }) }
    }
    private val calls = mutableListOf<Pair<Int, Exception?>>()

    init {
        AppContext.getInstance().init(app)
    }

    /** Starts the task, runs the service it asked for, and waits until [done]. */
    private fun download(path: String, target: File, done: () -> Boolean) {
        DownloadTask().setUrl(server.baseUrl() + path).setSavePath(target.path)
            .setListener { progress, e, _ -> calls.add(progress to e) }
            .start()
        val intent = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component?.className)
        Robolectric.buildService(DownloadService::class.java, intent).create().get()
            .onStartCommand(intent, 0, 1).let { assertEquals(Service.START_NOT_STICKY, it) }
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun successEndsWithProgress100AndTheFileSaved() {
        val target = File(app.cacheDir, "sounds/sound.zip")
        download("dl/sound.zip", target) { calls.any { it.first == 100 } }
        assertEquals(100 to null, calls.last())
        assertFalse(calls.any { it.second != null })
        assertArrayEquals(ByteArray(20000) { it.toByte() }, target.readBytes())
    }

    @Test
    fun failureReportsAnExceptionAndLeavesNoFile() {
        val target = File(app.cacheDir, "missing.zip")
        download("dl/missing.zip", target) { calls.isNotEmpty() }
        assertEquals(1, calls.size)
        assertNotNull(calls[0].second)
        assertFalse(target.exists())
        assertNull(calls.firstOrNull { it.first == 100 })
    }
}
