package com.bralerix.application

import android.os.Looper
import app.process.RemoteConfig
import app.service.ServiceRouter
import app.service.ServiceType
import com.bralerix.app.ui.subscribe.SubscribeManager
import contentserver.ContentServer
import org.robolectric.Shadows.shadowOf
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64

/**
 * Robolectric runs this in place of IMEApplication (same package, "Test" prefix). Each test gets a
 * new application, so AppContext is pointed at it, and billing starts with a key that only tests
 * hold: the app ships none, and a purchase counts only when a test signs it with [keys].
 */
class TestIMEApplication : IMEApplication() {

    companion object {
        val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    }

    override fun onCreate() {
        // FileProvider keeps each authority's roots for the process: drop the last test's data dir.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as HashMap<*, *>).clear()
        // The push singletons register their unlock receiver on the application they were made with, and keep the
        // messages an earlier test's pull handled.
        listOf(app.push.PushManager::class.java, app.push.PushMsgDao::class.java, app.push.PushNotifier::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The theme apps are scanned once a process: each test's package manager holds its own, and none is listed before.
        keyboard.extras.ThemeAppWatcher::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Package events reach listeners of this test's application alone.
        (com.bralerix.receiver.ApkMonitorReceiver::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        com.bralerix.receiver.ApkMonitorReceiver::class.java.getDeclaredField("receiver").apply { isAccessible = true }.set(null, null)
        app.theme.ThemeManager::class.java.getDeclaredField("apkThemes").apply { isAccessible = true }
            .set(app.theme.ThemeManager.getInstance(), ArrayList<Any>())
        // So are the sound-pack apps; the DIY themes are read once a process too.
        (com.bralerix.modularization.Sound::class.java.getDeclaredField("scannedPackages").apply { isAccessible = true }
            .get(com.bralerix.modularization.Sound.getInstance()) as MutableList<*>).clear()
        app.theme.ThemeManager::class.java.getDeclaredField("customThemes").apply { isAccessible = true }
            .set(app.theme.ThemeManager.getInstance(), ArrayList<Any>())
        // The theme an earlier test applied stays the singleton's current theme: each test starts with none applied.
        app.theme.ThemeManager::class.java.getDeclaredField("currentTheme").apply { isAccessible = true }
            .set(app.theme.ThemeManager.getInstance(), null)
        // The keyboards of earlier tests stay subscribed to the default bus and would answer this test's events too.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The menu drops a tap within 200 ms of the last one; an earlier test's clock ran further than this one's.
        app.popup3.MenuPopupView.lastClickTime = 0
        // The tryout page locks the keyboard's popups until it stops; a page an earlier test left open would keep them locked.
        keyboard.extras.PopupState.setPopupLocked(false)
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }.set(AppContext.getInstance(), this)
        // Each test starts the app anew with its servers up, so the start-up work runs and the remote config is fetched again;
        // its answer is in before the test begins.
        ContentServer.start()
        appinit.AppInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        (ServiceRouter::class.java.getDeclaredField("services").apply { isAccessible = true }
            .get(ServiceRouter.getInstance()) as MutableMap<*, *>).remove(ServiceType.SERVICE_REMOTE_CONFIG)
        RemoteConfig.getInstance().setValues(emptyMap())
        super.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
        // A theme scan an earlier test left running ends on that test's main looper, so it would never end here;
        // it is cancelled, or its empty pack list would clear the pack this test keeps.
        val scans = app.theme.ThemeManager.getInstance().let { m ->
            m.javaClass.getDeclaredField("scanManager").apply { isAccessible = true }.get(m) }
        listOf("combinedScanTask", "packageScanTask", "customThemeScanTask", "packThemeScanTask").forEach {
            val task = scans.javaClass.getDeclaredField(it).apply { isAccessible = true }
            (task.get(scans) as android.os.AsyncTask<*, *, *>?)?.cancel(true)
            task.set(scans, null)
        }
        scans.javaClass.getDeclaredField("customLoaded").apply { isAccessible = true }.set(scans, false)
        // A post to a process-wide live data that an earlier test left undone (its looper was reset) would hold back every later one.
        val field = { name: String -> androidx.lifecycle.LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
        listOf(SubscribeManager.subscribeLiveData(), com.bralerix.app.ui.limit.LimitUnlockManager.getStatusLiveData(),
            fonts.FontRepository.fontChangeLiveData(), app.data.source.LocalDataSource.updateEvent,
            com.bralerix.recommend.RecommendManager.showState()).forEach { field("mPendingData").set(it, field("NOT_SET").get(null)) }
        SubscribeManager.init(this, Base64.getEncoder().encodeToString(keys.public.encoded))
    }
}
