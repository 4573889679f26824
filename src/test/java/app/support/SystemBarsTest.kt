package app.support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.theme.ThemePackListAdapter
import com.bralerix.app.main.theme.ThemeTab
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.result.CreateFontResultActivity
import com.bralerix.recommend.RecommendActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.chooseThisKeyboard
import testutil.waitFor
import java.io.File
import java.util.concurrent.TimeUnit

/** A phone's bars over the pages that draw behind them: every control stays clear of them. */
@RunWith(RobolectricTestRunner::class)
class SystemBarsTest {

    /** Robolectric's system UI (not public in 4.18): a 24dp status bar and a 48dp button navigation bar, or none. */
    private fun bars(status: String, navigation: String) {
        val systemUi = Class.forName("org.robolectric.shadows.SystemUi")
        fun field(name: String) = systemUi.getDeclaredField(name).apply { isAccessible = true }.get(null)
        val display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay").apply { isAccessible = true }.invoke(null)
        systemUi.declaredMethods.first { it.name == "setBehavior" }.apply { isAccessible = true }
            .invoke(display, field(status), field(navigation))
    }

    @Before
    fun phoneBars() = bars("STANDARD_STATUS_BAR", "THREE_BUTTON_NAVIGATION")

    @After
    fun noBars() = bars("NO_STATUS_BAR", "NO_NAVIGATION_BAR")

    private fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return main
    }

    private fun fromDiy(id: Int): Intent {
        val main = main()
        main.findViewById<View>(R.id.ivNaviDiy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(id).performClick()
        return shadowOf(main).nextStartedActivity
    }

    /** Each of [views] is shown between the status bar and the navigation bar of [page]'s window. */
    private fun assertClearOfBars(page: Activity, vararg views: View) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val window = page.window.decorView
        val insets = ViewCompat.getRootWindowInsets(window)!!
        // both bars are there, though a page may hide one (the pack preview its navigation bar: nothing then lies under it)
        val phone = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        assertTrue(phone.top > 0 && phone.bottom > 0)
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        for (view in views) {
            val top = IntArray(2).also(view::getLocationInWindow)[1]
            assertTrue("${page.javaClass.simpleName} $view at $top..${top + view.height} under $bars",
                view.isShown && top >= bars.top && top + view.height <= window.height - bars.bottom)
        }
    }

    private fun assertClearOfBars(page: Activity, vararg ids: Int) = assertClearOfBars(page, *ids.map { page.findViewById<View>(it) }.toTypedArray())

    @Test
    fun pagesDrawnEdgeToEdgeKeepTheirControlsClearOfBothBars() {
        ContentServer.start()
        val pack = ThemeTab.openFirstPackDetail()
        waitFor { pack.findViewById<View>(R.id.applyTV)?.isShown == true }
        assertClearOfBars(pack, R.id.toolbar, R.id.applyTV)
        val preview = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, ThemeTab.tap(ThemeTab.open(), ThemePackListAdapter::class.java, 0)).setup().get()
        assertClearOfBars(preview, R.id.closeIV, R.id.infoIV)

        val theme = Robolectric.buildActivity(CreateThemeActivity::class.java, fromDiy(R.id.diyKeyboard)).setup().get()
        assertClearOfBars(theme, R.id.ivBack, R.id.tvSave, R.id.fbPreview)

        val main = main()
        main.findViewById<View>(R.id.fbRecommend).performClick()
        val recommend = Robolectric.buildActivity(RecommendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { (recommend.findViewById<RecyclerView>(R.id.rvThemePack).adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // scrolled to its end, the list's last part rises above the navigation bar
        recommend.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, Int.MAX_VALUE / 2)
        val packs = recommend.findViewById<RecyclerView>(R.id.rvThemePack)
        assertClearOfBars(recommend, recommend.findViewById(R.id.ivClose), packs.getChildAt(packs.childCount - 1))

        val app = RuntimeEnvironment.getApplication()
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, TryoutKeyboardActivity.buildTryoutIntent(app, 1, "")).setup().get()
        assertClearOfBars(tryout, R.id.toolBar, R.id.KeyboardContainer, R.id.tvActivate)

        // once the keyboard is chosen the preview gives way to the chat field: above the navigation bar, and above the keyboard shown
        chooseThisKeyboard()
        val typing = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, TryoutKeyboardActivity.buildTryoutIntent(app, 1, "")).setup().get()
        assertClearOfBars(typing, R.id.toolBar, R.id.et_keyboard_try)
        val window = typing.window.decorView
        val keyboard = Insets.of(0, 0, 0, window.height / 2)
        window.dispatchApplyWindowInsets(WindowInsetsCompat.Builder(ViewCompat.getRootWindowInsets(window)!!)
            .setInsets(WindowInsetsCompat.Type.ime(), keyboard).build().toWindowInsets())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val field = typing.findViewById<View>(R.id.et_keyboard_try)
        assertTrue(field.isShown && IntArray(2).also(field::getLocationInWindow)[1] + field.height <= window.height - keyboard.bottom)
    }

    @Test
    fun pagesUnderTheTransparentStatusBarKeepTheirControlsBelowIt() {
        val font = Robolectric.buildActivity(CreateFontActivity::class.java, fromDiy(R.id.diyFont)).setup().get()
        waitFor { font.findViewById<View>(R.id.ivComplete).isShown }
        assertClearOfBars(font, R.id.ivClose, R.id.tvSave, R.id.ivComplete)
        val result = Robolectric.buildActivity(CreateFontResultActivity::class.java).setup().get()
        assertClearOfBars(result, R.id.ivBack, R.id.tvTryNow)

        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.filesDir, "picture.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, ImageCropActivity.newIntent(app, Uri.fromFile(picture))).setup().get()
        assertClearOfBars(crop, R.id.cropView, R.id.btnApply)
    }
}
