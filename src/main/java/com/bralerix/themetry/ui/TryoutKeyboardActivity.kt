/*
 * Shows a chat-style screen where text typed into a field is shown in a list, over a background
 * and toolbar styled from a keyboard theme. The companion builds launch intents that carry a
 * numeric tryout type, a theme package name or title, and a source. initViews reads these extras,
 * styles the page, and either brings up the soft keyboard or attaches KeyboardContainer, depending
 * on hasSetUpKeyboard. Sent text goes through ChatViewModel, whose chatMsg stream feeds
 * TryoutChatListAdapter, while content committed by the keyboard is added to the adapter directly.
 * The tryout type also picks which exit interstitial and banner are used, and it is published to
 * PopupState between onStart and onStop.
 */
package com.bralerix.themetry.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.main.mine.rate.RateHelper
import com.bralerix.themetry.ui.chat.ChatViewModel
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.TryoutKeyboardActivityBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import activityutil.ActivityLauncher
import activityutil.ViewModelFactories
import adconfig.SetBanner
import adconfig.SetExit
import lorveno.BannerAd
import lorveno.InterstitialAd2
import app.mellavia.FontSetExit
import app.keyboard.event.ActivateEvent
import app.keyboard.event.SetBannerEvent
import app.keyboard.event.SetExitEvent
import app.process.DeviceUtils
import app.process.ScreenUtils
import app.support.EdgeToEdge
import app.support.KeyboardVisibilityListener
import app.theme.KeyboardTheme
import app.theme.ThemeManager
import app.theme2.ThemeItem
import com.bralerix.ui.dialog.setup.SetupBundleBuilder
import keyboard.event.KeyEventHolder
import keyboard.extras.PopupState
import keyboard.extras.SetupWizardManager
import item.CoolFontRecommendMessage
import item.TypedItem
import item.UriMessage
import kotlinx.coroutines.launch
import config.AppConfig
import org.greenrobot.eventbus.EventBus
import app.theme.builtin.DefaultTheme
import app.theme.apk.ApkTheme
import app.theme.pack.PackTheme
import tryoutad.TryoutBanner
import tryoutad.TryoutExit

class TryoutKeyboardActivity : BindingActivity<TryoutKeyboardActivityBinding>(), OnReceiveContentListener {
    companion object {

        /**
         * Used only to tag the debug log written in initIntentParams.
         */
        private const val TAG = "TryoutKeyboard"

        /**
         * Extra keys read by initIntentParams; callers outside this class may set TARGET, which
         * the builders here never do.
         */
        const val SOURCE = "key_source"
        const val PACKAGE_NAME = "key_package_name"
        const val TRYOUT_TYPE = "key_tryout_type"
        const val TARGET = "key_target"
        const val EXTRA_THEME_KEY = "extra_theme_key"
        const val EXTRA_THEME_IS_VIP = "extra_theme_is_vip"

        @JvmStatic
        fun newApkThemeIntent(context: Context, themePackageName: String, source: String): Intent = buildTryoutIntent(context, 1, source).apply {
            // buildTryoutIntent already stored the current theme's package, and this second
            // putExtra under the same key replaces it with the requested package.
            putExtra(PACKAGE_NAME, themePackageName)
        }

        @JvmStatic
        fun newPackThemeIntent(context: Context, themePackageName: String, source: String): Intent = Intent(context, TryoutKeyboardActivity::class.java).apply {
            // Builds the intent directly rather than through buildTryoutIntent, so the current
            // theme is never looked up for pack themes.
            putExtra(TRYOUT_TYPE, 3)
            putExtra(PACKAGE_NAME, themePackageName)
            putExtra(SOURCE, source)
        }

        /**
         * Maps a theme to its tryout type: DefaultTheme gets 4, ApkTheme 1, PackTheme 3, ThemeItem
         * 5, and anything else, including null, gets 15 with an empty package name.
         */
        @JvmStatic
        fun newKeyboardThemeIntent(context: Context, source: String, theme: KeyboardTheme?): Intent = when (theme) {
            is DefaultTheme -> buildTryoutIntent(context, 4, source).apply {
                putExtra(PACKAGE_NAME, theme.title)
            }
            is ApkTheme -> newApkThemeIntent(context, theme.packageName, source)
            is PackTheme -> newPackThemeIntent(context, theme.packageName, source)
            is ThemeItem -> buildTryoutIntent(context, 5, source).apply {
                putExtra(PACKAGE_NAME, theme.title)
            }
            else -> Intent(context, TryoutKeyboardActivity::class.java).apply {
                putExtra(TRYOUT_TYPE, 15)
                putExtra(PACKAGE_NAME, "")
                putExtra(SOURCE, source)
            }
        }

        /**
         * Reads ThemeManager's current theme and returns its title or package name, using the same
         * rules as newKeyboardThemeIntent; an unknown theme yields an empty string.
         */
        private fun resolveCurrentThemePackage(): String = when (val currentTheme = ThemeManager.getInstance().currentTheme) {
            is DefaultTheme -> currentTheme.title
            is ApkTheme -> currentTheme.packageName
            is PackTheme -> currentTheme.packageName
            is ThemeItem -> currentTheme.title
            else -> ""
        }

        fun buildTryoutIntent(context: Context, tryoutType: Int, source: String): Intent = Intent(context, TryoutKeyboardActivity::class.java).apply {
            putExtra(TRYOUT_TYPE, tryoutType)
            putExtra(SOURCE, source)
            // Defaults PACKAGE_NAME to the active theme, so a caller that adds nothing else
            // previews whichever theme is in use.
            putExtra(PACKAGE_NAME, resolveCurrentThemePackage())
        }
    }

    /**
     * Created lazily on first access through the activity's ViewModel store, so it survives
     * configuration changes.
     */
    private val chatViewModel: ChatViewModel by viewModels {
        ViewModelFactories.create(this)
    }

    /**
     * Starts at 1, the same fallback initIntentParams uses when the intent has no TRYOUT_TYPE.
     */
    private var tryoutType = 1
    private var themePackageName = ""
    private var source = ""
    private var reportTarget = ""
    private var reportKeyName = ""

    private var keyboardStateWatcher: KeyboardVisibilityListener? = null

    private val tryoutChatListAdapter = TryoutChatListAdapter()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && !hasSetUpKeyboard()) {
                showKeyboard()
            }
        }

    private val softKeyboardStateListener = object : KeyboardVisibilityListener.Callback {
        override fun onKeyboardShown(height: Int) {
        }

        // Offers the rating prompt each time the soft keyboard is dismissed.
        override fun onKeyboardHidden() {
            checkRateShow()
        }
    }

    private fun checkRateShow() {
        RateHelper.helper.showIfNeeded(this)
    }

    /**
     * Returns SetupWizardManager.isImeNotReady unchanged; every caller in this class branches on
     * this value.
     */
    private fun hasSetUpKeyboard(): Boolean = SetupWizardManager.isImeNotReady(this)

    private fun initChatData() {
        chatViewModel.inputInitial(tryoutType, themePackageName)
    }

    private fun initIntentParams() {
        intent?.apply {
            // Missing string extras become empty strings, so later code never sees null.
            tryoutType = getIntExtra(TRYOUT_TYPE, 1)
            themePackageName = getStringExtra(PACKAGE_NAME).orEmpty()
            source = getStringExtra(SOURCE).orEmpty()
            reportTarget = getStringExtra(TARGET).orEmpty()

            // Copies the package name once here, so it stays in step with each new intent.
            reportKeyName = themePackageName
        }

        if (AppConfig.DEV) Log.d(TAG, "initIntentParams: themePackageName = $themePackageName , source = $source")
    }

    private fun initTryoutKeyboardView() {
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // Anchors the list to the bottom so the newest messages sit just above the input
                // field.
                stackFromEnd = true
            }
            adapter = tryoutChatListAdapter
        }

        // Starts a coroutine and returns at once, so the background and colors can arrive after
        // the rest of this setup has finished.
        parsePackThemeActionBar()
        binding.toolBar.bindTheme(themePackageName)

        // When hasSetUpKeyboard() is false the preview is hidden and the IME is requested;
        // otherwise the in-page KeyboardContainer is attached.
        if (!hasSetUpKeyboard()) {
            showKeyboard()
        } else {
            binding.KeyboardContainer.attach()
        }

        binding.etKeyboardTry.setOnEditorActionListener { view, action, event ->
            val text = binding.etKeyboardTry.text?.toString()
            // The mask strips flag bits from the action, so a send action carrying extra flags
            // still matches; an empty field sends nothing.
            if (action and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_SEND && !text.isNullOrEmpty()) {
                chatViewModel.inputTextMsg(text)
                binding.etKeyboardTry.setText("")
                return@setOnEditorActionListener true
            }

            // Returns true for every other action as well, so the field never falls back to its
            // default editor-action handling.
            true
        }

        // Accepts the MIME types the field itself reports, routing keyboard-committed content into
        // onReceiveContent.
        ViewCompat.setOnReceiveContentListener(binding.etKeyboardTry, binding.etKeyboardTry.supportedContentList, this)
    }

    private fun onClickActivate() {
        // The setup flow is launched only when hasSetUpKeyboard() is true.
        if (!hasSetUpKeyboard()) return
        // Uses the theme name the toolbar reports, which bindTheme set from themePackageName.
        val kParams = SetupBundleBuilder.build(source, reportThemeAppName, themePackageName)
        val intent = SetupKeyboardActivity.newIntent(this, kParams)
        ActivityLauncher.launch(openSetupKeyboardLauncher, intent)
    }

    private fun submitChatMsg(msg: TypedItem) {
        tryoutChatListAdapter.submitChatMsg(msg)
        // Recommendation messages are added without scrolling, so the user's current position in
        // the list stays put.
        if (msg is CoolFontRecommendMessage) return
        // Scrolls to itemCount - 1; with 5 items that is position 4, the last one.
        binding.recyclerList.layoutManager?.also { layoutManager ->
            layoutManager.scrollToPosition(layoutManager.itemCount - 1)
        }
    }

    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        // Splits the payload into items that carry a URI and items that do not; either part is
        // null when it would be empty.
        val (uriContent, remaining) = payload.partition { item -> item.uri != null }
        uriContent?.clip?.also { clip ->
            if (clip.itemCount > 0) {
                // Only the clip's first item becomes a UriMessage; any further URI items are
                // dropped with that part.
                val uri = clip.getItemAt(0)?.uri
                if (uri != null)     submitChatMsg(UriMessage(uri))
            }
            // Returns only the non-URI part, for example committed text, so the platform inserts
            // it as usual.
            return remaining
        }
        // Reached only when no item had a URI, handing back the whole payload unchanged.
        return payload
    }

    override fun initObservers() {
        // Takes the screen height so the listener can judge keyboard visibility from the root
        // view's size.
        keyboardStateWatcher = KeyboardVisibilityListener(binding.rootView, ScreenUtils.getScreenHeight(this)).also {
            it.addListener(softKeyboardStateListener)
        }
        chatViewModel.chatMsg.observe(this) { msg -> msg?.let { submitChatMsg(it) } }

        // Runs after the observer is attached, so messages produced by inputInitial reach the
        // list.
        initChatData()

        // Preloads the exit interstitial picked by tryoutType so onBackPressed can show it.
        exitInterAd.loadAd(this)
    }

    override fun getViewBinding(): TryoutKeyboardActivityBinding = TryoutKeyboardActivityBinding.inflate(layoutInflater)

    override fun initStatusBar() {
        super.initStatusBar()
        EdgeToEdge.applyTo(this)
        // the whole page, so the chat field stays in sight once the keyboard is chosen and the preview hidden
        EdgeToEdge.padNavigationBar(binding.rootView)
    }

    override fun initViews() {
        super.initViews()
        // Intent params must be read first, because initTryoutKeyboardView uses themePackageName
        // and tryoutType.
        initIntentParams()
        initTryoutKeyboardView()
        // Hides the IME before going back.
        binding.toolBar.setNavigationListener {
            DeviceUtils.hideKeyboard(this@TryoutKeyboardActivity)
            onBackPressed()
        }
        binding.tvActivate.setOnClickListener {
            onClickActivate()
        }
    }

    /**
     * Gives the field focus before asking for the IME, since the IME is shown for the focused
     * view.
     */
    private val showIMERunnable = Runnable {
        binding.etKeyboardTry.isFocusableInTouchMode = true
        binding.etKeyboardTry.requestFocus()
        binding.etKeyboardTry.performClick()
        // Passes the activity's current intent, which onNewIntent replaces through setIntent.
        chatViewModel.preparePostShowIme(tryoutType, intent)
        DeviceUtils.showKeyboard(this@TryoutKeyboardActivity, binding.etKeyboardTry)
    }

    private fun postShowKeyBoard() {
        binding.flPreview.hide()
        binding.tvActivate.hide()
        updateEditTextHint()
        // Delays the IME request by 200 ms on the field's handler, giving the hidden views and new
        // hint time to lay out.
        binding.etKeyboardTry.postDelayed(showIMERunnable, 200L)
    }

    private fun showKeyboard() {
        if (!DeviceUtils.isKeyboardVisible(this, binding.etKeyboardTry)) {
            postShowKeyBoard()
        }
    }

    /**
     * Picks the hint from hasSetUpKeyboard(); onResume calls this again because that state can
     * change while the activity is in the background.
     */
    private fun updateEditTextHint() {
        binding.etKeyboardTry.hint = getString(if (!hasSetUpKeyboard()) R.string.tryout_input_text_view_active else R.string.tryout_input_text_view_text)
    }

    override fun onPause() {
        super.onPause()
        binding.KeyboardContainer.pause()
    }

    /**
     * A getter, so the ad is chosen from tryoutType on every access: 20, 16 to 18 and 10 have
     * their own ads, and any other value uses SetExitEvent.
     */
    private val exitInterAd: InterstitialAd2 get() = when (tryoutType) {
        20 -> FontSetExit.INSTANCE
        16, 17, 18 -> SetExit.forResType(tryoutType)
        10 -> TryoutExit
        else -> SetExitEvent.INSTANCE
    }

    /**
     * Calls super first, so the activity is already finishing when the interstitial is shown.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitInterAd.show(this)
    }

    /**
     * Chosen like exitInterAd, except type 20 has no entry here and falls through to
     * SetBannerEvent.
     */
    private val bannerAd: BannerAd
        get() = when (tryoutType) {
            16, 17, 18 -> SetBanner.forResType(tryoutType)
            10 -> TryoutBanner
            else -> SetBannerEvent.INSTANCE
        }

    /**
     * lifecycleScope cancels this coroutine when the activity is destroyed, so the views are
     * styled only while they are alive.
     */
    private fun parsePackThemeActionBar() = lifecycleScope.launch {
        // The mask, the status bar and the toolbar all take their colors from the colors returned
        // by loading the theme's background.
        val themeColors = binding.bgIV.loadThemeBackground(themePackageName)
        binding.viewTryoutMask.setBackgroundColor(themeColors.maskColor)
        EdgeToEdge.setStatusBarColor(this@TryoutKeyboardActivity, themeColors.actionBarColor)
        binding.toolBar.setBackgroundColor(themeColors.actionBarColor)
    }


    private val reportThemeAppName get() = binding.toolBar.getThemeName()

    override fun onPostResume() {
        super.onPostResume()
        // Runs after each resume; the IME is requested again only when hasSetUpKeyboard() is false
        // and the keyboard is not already up.
        if (!hasSetUpKeyboard() && !DeviceUtils.isKeyboardVisible(this, binding.etKeyboardTry)) {
            postShowKeyBoard()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent reads, such as the one in showIMERunnable, see the new
        // extras.
        setIntent(intent)
        initIntentParams()
        initTryoutKeyboardView()
        initChatData()
    }

    override fun onDestroy() {
        // Unregisters before the activity goes away, so visibility callbacks stop reaching
        // checkRateShow.
        keyboardStateWatcher?.unregister()

        // Posts KEYBOARD_EXIT_THEME_TRY on the default EventBus before super.onDestroy.
        EventBus.getDefault()
            .post(KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_EXIT_THEME_TRY))
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updateEditTextHint()
        binding.KeyboardContainer.resume()
        // Shows the banner chosen by the current tryoutType on every resume.
        bannerAd.showInView(binding.adContainer)
        tryoutChatListAdapter.refreshStatus()
        ActivateEvent.INSTANCE.loadAd(this)
    }

    override fun onStart() {
        super.onStart()
        // Locks popups and records the tryout type while the screen is visible.
        PopupState.setPopupLocked(true)
        PopupState.setPopupState(tryoutType)
    }

    override fun onStop() {
        super.onStop()
        PopupState.setPopupLocked(false)
        // Resets the state to 15, the same value newKeyboardThemeIntent uses for an unrecognized
        // theme.
        PopupState.setPopupState(15)
    }
}
