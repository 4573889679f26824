package com.bralerix.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.service.DownloadService
import com.bralerix.subtype.KeyboardSubtype
import com.bralerix.subtype.SubtypeManager
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.chooseThisKeyboard

/** Searching the keyboard's languages from the settings' language page and adding one. */
@RunWith(RobolectricTestRunner::class)
class LanguageSearchTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start()

    @Before
    fun keyboardChosenWithEnglishOnly() {
        chooseThisKeyboard()
        SubtypeManager.getInstance().addSubtype(KeyboardSubtype("en_US"))
        SubtypeManager.getInstance().removeSubtype(KeyboardSubtype("ko"))
    }

    private fun openLanguages(): LanguageChooserActivity {
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_language).performClick()
        return Robolectric.buildActivity(LanguageChooserActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
    }

    private fun search(activity: LanguageChooserActivity, text: String): RecyclerView {
        activity.findViewById<EditText>(R.id.et_search).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        return results
    }

    @Test
    fun aSearchedLanguageIsAdded() {
        val activity = openLanguages()
        val results = search(activity, "korea")
        assertEquals(1, results.adapter!!.itemCount)
        results.getChildAt(0).findViewById<View>(R.id.iv_add).performClick()
        assertTrue(SubtypeManager.getInstance().enabledSubtypes.any { it.locale == "ko" })

        search(activity, "")
        assertEquals(2, activity.findViewById<ListView>(R.id.list_language).adapter.count)
    }

    @Test
    fun aSearchWithNoMatchSaysSo() {
        val results = search(openLanguages(), "xyz")
        assertEquals(context.getString(R.string.search_language_no_result_content, "xyz"),
            (results.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aLanguageAddedGetsItsDictionaryDownloaded() {
        assertEquals(context.getString(R.string.dict_download_complete, "한국어"), addKoreanAndDownloadItsDictionary())
        assertTrue(File(context.filesDir, "dicts/ko_0_0.dict").isFile)
    }

    @Test
    fun aDictionaryThatFailsToDownloadIsReported() {
        server.routeFirst("/dicts/ko_0_0\\.dict") { ContentServer.Response(500, "text/plain", ByteArray(0)) }
        try {
            assertEquals(context.getString(R.string.dict_download_all_complete_failed, "한국어", "0"), addKoreanAndDownloadItsDictionary())
        } finally {
            server.unroute("/dicts/ko_0_0\\.dict")
        }
    }

    /** Adds Korean from the search, runs the dictionary download it starts; the result notification's text. */
    private fun addKoreanAndDownloadItsDictionary(): String? {
        search(openLanguages(), "korea").getChildAt(0).findViewById<View>(R.id.iv_add).performClick()
        var download: Intent? = null
        idleUntil {
            download = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .firstOrNull { it.component?.className == DownloadService::class.java.name }
            download != null
        }
        Robolectric.buildService(DownloadService::class.java, download).create().get().onStartCommand(download, 0, 1)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.getNotification(RESULT_ID)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.contains("한국어") == true }
        return notifications.getNotification(RESULT_ID)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private companion object {
        /** DictDownloadNotification's result notification. */
        const val RESULT_ID = 20022
    }
}
