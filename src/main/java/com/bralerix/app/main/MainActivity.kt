/*
 * Hosts the home screen, where five tab fragments are created up front and swapped in one
 * container by hide and show transactions. Tab changes come from the bottom navigation, push
 * handling and launch intents. Incoming intents are routed by extra: push_type goes to the push
 * handler, key_target selects a tab, and a parcelled key_intent is read on every resume to either
 * switch tabs here or start another screen. Ads are prepared through MainViewModel on each resume,
 * and again when the ad SDK reports init while the activity is at least started. mResumed, set in
 * onResume and cleared in onPause, decides whether a recommendation is shown now or marked
 * pending.
 */
package com.bralerix.app.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import com.android.facebook.ads.AdsModeHelper
import com.bralerix.app.main.diy.HomeDiyFragment
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.main.keyboard.KeyboardFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.push.AppPushHandle
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.ui.exit.RedeemDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.recommend.RecommendManager
import com.bralerix.ui.EuHelper
import com.bralerix.utils.IntentPack
import com.synovik.inputmethod.databinding.ActivityMainBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import navigation.NavigationListener
import app.support.EdgeToEdge
import app.support.IntentKeyHelper
import app.process.RemoteConfig
import app.util2.runOnIdle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AppConfig
import toggle.FeatureToggles
import lorveno.AdManager
import lorveno.CompletionListener

class MainActivity : BindingActivity<ActivityMainBinding>() {

    companion object {
        private const val TAG = "MainActivity"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * The tab goes into key_target. The font value is added as key_target_font only when it is
         * non-null, so handleTargetIntent then reads its default of -1.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, tab: Int, font: Int? = null): Intent {
            return newIntent(context).apply {
                putExtra("key_target", tab)
                font?.let { putExtra("key_target_font", it) }
            }
        }
    }

    /**
     * Holds the index of the tab last shown. switchMainTabForFragment skips a request for this
     * same tab unless it is forced, and since the value starts at 0, the first switch must be
     * forced.
     */
    private var currentMainTab = 0

    /**
     * Each fragment is created once per activity instance and reused. showTargetFragment adds a
     * fragment to the container only the first time it is shown, so its state survives tab
     * switches.
     */
    private val fontFragment = HomeFontFragment.newInstance()
    private val keyboardFragment = KeyboardFragment.newInstance()
    private val themeFragment = HomeThemeFragment.createInstance()
    private val diyFragment = HomeDiyFragment.newInstance()
    private val highlightFragment = HomeInsFragment.create()

    private val viewModel: MainViewModel by viewModels()

    private val pushHandle = AppPushHandle()

    /**
     * Mirrors onResume and onPause. It is checked together with the lifecycle state before a
     * recommendation is shown.
     */
    var mResumed = false

    /**
     * Push handling and the bottom navigation both use the non-forced setCurrentTab, so selecting
     * the tab that is already current does nothing.
     */
    private val onTabSwitchListener = object : TabSwitchListener {
        override fun onTabSelected(tab: Int) {
            setCurrentTab(tab)
        }
    }

    private val onNavigationListener: NavigationListener = object : NavigationListener {
        override fun onTabSelected(tab: Int) {
            setCurrentTab(tab)
        }

    }
    /**
     * Registered in initObservers. When the ad SDK finishes initialising, onLoadAd tries ad
     * preparation again.
     */
    private val adSdkInitListener = object : CompletionListener {
        override fun onComplete() {
            onLoadAd()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Skips super: no fragment or view state is saved.
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // This switch is forced because currentMainTab already equals 0; without real set to true,
        // the font fragment would never be added.
        setCurrentTab(0, true)
        AdManager.addInitListener(adSdkInitListener)

        // Attached before handleIntent, because the push_type branch of handleIntent calls
        // pushHandle.onProcess.
        pushHandle.attach(this, onTabSwitchListener)
        handleIntent(intent)

        RecommendManager.showState().observe(this, EventObserver { show: Boolean ->
            if (show) {
                // Waits 200 ms, then shows the recommendation only if the activity is both
                // lifecycle-resumed and flagged by onResume. Otherwise it is marked pending with
                // RecommendManager, and onResume shows it once canShowRecommend allows.
                lifecycleScope.launch {
                    delay(200L)
                    val resumed =
                        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    if (resumed && mResumed) {
                        RecommendManager.showRecommend(this@MainActivity)
                    } else {
                        RecommendManager.setPending(true)
                    }
                }
            }
        })
        // Replaces the default back handling: back finishes the activity only while the
        // main_stay_popup toggle is off, and otherwise opens the redeem dialog.
        onBackPressedDispatcher.addCallback {
            onMainBack()
        }
    }

    private fun onMainBack() {
        if (FeatureToggles.isEnabled("main_stay_popup")) {
            RedeemDialogFragment().showAllowingStateLoss(
                supportFragmentManager,
                "redeem"
            )
        } else {
            finish()
        }
    }

    override fun initStatusBar() {
        EdgeToEdge.applyTo(this)
    }

    override fun initViews() {
        super.initViews()
        initNavigationView()
        EuHelper().setup(this, EuHelper.isEu)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val IS_DEV = AppConfig.DEV
        if (IS_DEV) {
            Log.i(TAG, "handleIntent: intent.extra = ${intent.extras}")
            Log.i(
                TAG,
                "handleIntent: extra push_type=${intent.getStringExtra("push_type")}, extra target=${
                    intent.getStringExtra(
                        "key_target"
                    )
                }"
            )
        }
        // push_type takes precedence, so an intent carrying both extras goes only to the push
        // handler.
        if (intent.hasExtra("push_type")) {
            pushHandle.onProcess(intent)
        } else if (intent.hasExtra("key_target")) {
            handleTargetIntent(intent)
        }
    }

    private fun handleTargetIntent(intent: Intent) {
        // tab
        val targetTab = intent.getIntExtra("key_target", 0)
        // Each extra is removed once read, so later reads of this intent no longer see the target.
        intent.removeExtra("key_target")
        setCurrentTab(targetTab)
        // font
        val fontTab = intent.getIntExtra("key_target_font", -1)
        intent.removeExtra("key_target_font")

        val IS_DEV = AppConfig.DEV
        if (IS_DEV) {
            Log.i(TAG, "handleTargetIntent: targetTab = $targetTab , fontTab = $fontTab")
        }
        // to mine
        when (targetTab) {
            3 -> {
                diyFragment.setCurrentTab(fontTab)
            }

            4 -> {
                startActivity(MineActivity.createIntent(this))
            }
        }
    }

    /**
     * Runs on every resume. It does nothing without a key_intent extra, and it removes the extra
     * once read so each pack is handled only once.
     */
    private fun handleTransportIntent() {
        if (!intent.hasExtra("key_intent")) {
            return
        }
        val intentPack = intent.getParcelableExtra<IntentPack>("key_intent") ?: return
        intent.removeExtra("key_intent")
        val intentClzName = intentPack.className
        // Matches when the pack's class name contains this activity's simple name, for example
        // "com.bralerix.app.main.MainActivity" contains "MainActivity". A null class name counts
        // as not self.
        val isSelf = intentClzName?.contains(this.javaClass.simpleName) == true
        if (isSelf) {
            // The value is -1 when either the extras or the key are missing, and then nothing
            // happens.
            val targetTab = intentPack.extras?.getInt("key_target", -1) ?: -1
            if (targetTab != -1) {
                setCurrentTab(targetTab)
                onLaunchHomeTabEntry(intentPack.extras, targetTab)
            }
        } else {
            // Any other target is rebuilt as an intent, marked through
            // SplashLauncher.attachShowSplashFlag, and started with NEW_TASK and CLEAR_TOP.
            val startIntent = IntentKeyHelper.buildIntent(this, intentPack)
            SplashLauncher.attachShowSplashFlag(startIntent)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(startIntent)
        }
    }

    // Passes the transported extras to the font or highlight tab.
    private fun onLaunchHomeTabEntry(extras: Bundle?, targetTab: Int) {
        // Tabs other than 0 and 5 ignore the extras.
        if (extras == null) return
        when (targetTab) {
            0 -> {
                fontFragment.onLaunchHomeEntry(extras)
            }

            5 -> {
                highlightFragment.onLaunchHomeEntry(extras)
            }
        }
    }

    private fun initNavigationView() {
        binding.navigation.setListener(onNavigationListener)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The subscription refresh is deferred until idle time, and the unlock manager initialises
        // in a coroutine tied to this activity's lifecycle. RemoteConfig starts here and is
        // stopped in onDestroy.
        runOnIdle {
            Subscribe2.refresh()
        }
        lifecycleScope.launch {
            LimitUnlockManager.initialize()
        }
        RemoteConfig.getInstance().start()
    }

    override fun onResume() {
        AdsModeHelper.Mod(this)
        super.onResume()
        mResumed = true

        // Because this runs on every resume, ads are requested again each time the screen returns
        // to the foreground. onLoadAd can also trigger the same preparation.
        handleTransportIntent()
        SplashLauncher.clearShowSplashFlag()
        viewModel.prepareLoadAd(this)
        if (RecommendManager.canShowRecommend()) {
            RecommendManager.showRecommend(this)
        }
    }

    override fun onPause() {
        super.onPause()
        mResumed = false
    }

    override fun onDestroy() {
        // RemoteConfig is stopped before super.onDestroy, which balances the start in
        // onPostCreate.
        onAppDestroy()
        super.onDestroy()
    }

    private fun onAppDestroy() {
        RemoteConfig.getInstance().stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one that handleTransportIntent reads on the following
        // onResume.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun onLoadAd() {
        val IS_DEV = AppConfig.DEV
        if (IS_DEV) {
            Log.i(TAG, "onLoadAd: currentState = ${lifecycle.currentState}")
        }
        // The SDK callback can arrive at any point in the lifecycle. Ads are prepared only for an
        // activity that is not finishing and is at least STARTED; otherwise the next onResume
        // prepares them.
        if (isFinishing) {
            return
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.prepareLoadAd(this)
        }
    }

    fun setCurrentTab(tab: Int) {
        setCurrentTab(tab, false)
    }

    private fun setCurrentTab(tab: Int, real: Boolean) {
        // When realBinding is null, the navigation view is skipped and only the fragment is
        // switched.
        realBinding?.navigation?.setCurrentTab(tab)
        switchMainTabForFragment(tab, real)
    }

    // Tabs: 1 keyboard, 2 theme, 3 diy, 5 highlight, anything else font.
    private fun switchMainTabForFragment(tab: Int, real: Boolean) {
        // Example: with currentMainTab 2, a request for tab 2 with real false returns here, while
        // real true runs the transaction again.
        if (!real && currentMainTab == tab) {
            return
        }
        currentMainTab = tab
        // The tag is used only when the target is added to the container for the first time.
        val tag = AdConfigParser.tagForTab(tab)
        val transaction = supportFragmentManager.beginTransaction()
        when (tab) {
            1 -> {
                showTargetFragment(
                    transaction,
                    keyboardFragment,
                    tag,
                    fontFragment,
                    themeFragment,
                    diyFragment,
                    highlightFragment
                )
            }

            2 -> {
                showTargetFragment(
                    transaction,
                    themeFragment,
                    tag,
                    fontFragment,
                    keyboardFragment,
                    diyFragment,
                    highlightFragment
                )
            }

            3 -> {
                showTargetFragment(
                    transaction,
                    diyFragment,
                    tag,
                    fontFragment,
                    keyboardFragment,
                    themeFragment,
                    highlightFragment
                )
            }

            5 -> {
                showTargetFragment(
                    transaction,
                    highlightFragment,
                    tag,
                    fontFragment,
                    keyboardFragment,
                    diyFragment,
                    themeFragment
                )
            }

            else -> {
                showTargetFragment(
                    transaction,
                    fontFragment,
                    tag,
                    keyboardFragment,
                    themeFragment,
                    diyFragment,
                    highlightFragment
                )
            }
        }
    }

    private fun showTargetFragment(
        transaction: FragmentTransaction,
        target: Fragment,
        tag: String,
        vararg otherTabs: Fragment
    ) {
        // Hides every other tab that is already attached. Fragments are never removed, so each one
        // keeps its view and state while hidden.
        otherTabs.forEach { fragment ->
            if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        if (target.isAdded) {
            transaction.show(target)
        } else {
            transaction.add(
                R.id.mainContent,
                target,
                tag
            ).show(target)
        }
        // The transaction is committed allowing state loss and then executed immediately, so the
        // target is attached and visible before onTabSelect is called on it. Only a target that
        // implements TabSelectListener receives that call.
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        (target as? TabSelectListener)?.onTabSelect()
    }

}
