package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.model.app.Emoji
import com.bralerix.ui.fragment.EmojiManagementFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.EmojiPackageCache
import keyboard.extras.ThemeAppWatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import push.PackageScanner
import testutil.chooseThisKeyboard
import testutil.startKeyboard
import testutil.waitWhileTimePasses

/** Emoji styles: the downloads page's emoji tab lists the installed style apps and the built-in styles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class EmojiStyleTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.emoji.cute"

    @Before
    fun styleAppInstalledAndKeyboardChosen() {
        chooseThisKeyboard()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Cute Emoji" }
        })
        EmojiPackageCache.getInstance().addPackage(pkg)
    }

    @After
    fun styleAppRemoved() {
        shadowOf(app.packageManager).removePackage(pkg)
        EmojiPackageCache.getInstance().getInstalledEmojis()
    }

    /** NavigationActivity's user tab -> downloads -> the emoji tab. */
    private fun openEmojiTab(): MyDownloadsActivity {
        val nav = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "theme_more")).setup().visible().get()
        nav.findViewById<View>(R.id.user_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        nav.findViewById<View>(R.id.ll_download_new).performClick()
        val downloads = Robolectric.buildActivity(MyDownloadsActivity::class.java,
            shadowOf(nav).nextStartedActivity).setup().visible().get()
        downloads.findViewById<ViewPager>(R.id.view_pager).currentItem = MyDownloadsActivity.PAGE_KEYS.indexOf("emoji")
        shadowOf(Looper.getMainLooper()).idle()
        return downloads
    }

    private fun list(activity: MyDownloadsActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it is EmojiManagementFragment }
            .requireView().findViewById(R.id.recycler_view)

    /**
     * The position of the test style app's card and the page its tap asks for (the downloaded
     * group may list other packages the app's scan took for style apps).
     */
    private fun styleCard(activity: MyDownloadsActivity, style: String = pkg): Pair<Int, Intent>? {
        val list = list(activity)
        for (i in 1 until list.childCount) {
            list.getChildAt(i).performClick()
            val intent = shadowOf(activity).nextStartedActivity ?: continue
            if ((intent.getSerializableExtra("key_emoji") as Emoji).pkgName == style) return i to intent
        }
        return null
    }

    /** Starts the keyboard, waits for its start-up scan of the installed apps and chooses the test style app. */
    private fun keyboardRunningWithTheStyleChosen(): KeyboardSettings {
        startKeyboard()
        waitWhileTimePasses { ThemeAppWatcher.getInstance().scanState == PackageScanner.ScanState.DONE }
        return ServiceRouter.get<KeyboardSettings>(ServiceType.SERVICE_SETTING).also { it.setEmojiStyle(pkg) }
    }

    @Test
    fun anInstalledStyleIsListedOpenedAndApplied() {
        val downloads = openEmojiTab()
        // downloaded group (header + the app), then the built-in group (header + Default, System)
        assertTrue(list(downloads).childCount >= 5)

        val intent = styleCard(downloads)!!.second
        assertEquals(EmojiContentActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(EmojiContentActivity::class.java, intent).setup().get()
        assertEquals("Cute Emoji", page.findViewById<TextView>(R.id.tv_emoji_name).text.toString())
        page.findViewById<View>(R.id.tv_emoji_apply).performClick()

        val settings = ServiceRouter.get<KeyboardSettings>(ServiceType.SERVICE_SETTING)
        assertEquals(pkg, settings.getEmojiStyle())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_emoji_applied).visibility)
        settings.setEmojiStyle(settings.getDefaultEmojiStyle())
    }

    @Test
    fun whileTheKeyboardRunsRemovingTheChosenStyleAppResetsTheStyleAndAnInstalledOneIsListed() {
        val settings = keyboardRunningWithTheStyleChosen()
        shadowOf(app.packageManager).removePackage(pkg)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$pkg")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(settings.getDefaultEmojiStyle(), settings.getEmojiStyle())

        val later = "com.example.emoji.later"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = later
            applicationInfo = ApplicationInfo().apply { packageName = later; nonLocalizedLabel = "Later Emoji" }
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$later")))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(styleCard(openEmojiTab(), later))
    }

    @Test
    fun anUpdateOfTheChosenStyleAppKeepsTheStyle() {
        val settings = keyboardRunningWithTheStyleChosen()
        for (action in listOf(Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED)) {
            app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, true))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pkg, settings.getEmojiStyle())
    }

    @Test
    fun aStyleAppNotOnTheDeviceIsOfferedFromGooglePlay() {
        val emoji = Emoji().apply { pkgName = "com.example.emoji.absent"; name = "Absent"; type = 3 }
        val page = Robolectric.buildActivity(EmojiContentActivity::class.java,
            EmojiContentActivity.createIntent(app, emoji, "test")).setup().get()
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_emoji_apply).visibility)

        page.findViewById<View>(R.id.view_get_in_gp).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)
    }

    @Test
    fun anInstalledStyleIsUninstalledInEditModeAndLeavesTheList() {
        val downloads = openEmojiTab()
        val position = styleCard(downloads)!!.first
        downloads.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit, 0)
        shadowOf(Looper.getMainLooper()).idle()

        list(downloads).getChildAt(position).findViewById<View>(R.id.button_action).performClick()
        val uninstall = shadowOf(downloads).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:$pkg"), uninstall.data)

        // the system removes it and tells the app
        shadowOf(app.packageManager).removePackage(pkg)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$pkg")))
        shadowOf(Looper.getMainLooper()).idle()
        downloads.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(styleCard(downloads))
    }
}
