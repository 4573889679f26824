/*
 * Runs the app's splash screen. onCreate starts the ad SDK and several app services. When the SDK
 * reports it is ready, a listener asks SplashViewModel to load the splash ad. The view model then
 * sends progress values, a show-splash event, an enter-main event or a no-network signal, and the
 * observers turn these into UI updates or navigation. Navigation always ends by starting
 * MainActivity and finishing this activity.
 */
package com.bralerix.app.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.SingularReporter
import app.data.source.UserManager
import app.support.enableEdgeToEdge
import app.track.TrackReporter
import app.util2.showToast
import lorveno.AdManager
import lorveno.CompletionListener
import activityutil.getSourceType
import config.AppConfig
import appinit.AppInitializer
import base.BindingActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.sticker.StickerManager
import com.synovik.inputmethod.databinding.ActivityAppSplashBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch
import splashad.SplashStateHolder

class LaunchActivity : BindingActivity<ActivityAppSplashBinding>() {

    companion object {
        private const val TAG = "SplashActivity"
    }

    private val viewModel: SplashViewModel by viewModels()

    /**
     * Kept as a field so that onDestroy can remove this exact instance. Each completion calls
     * onLoadSplashAd, which decides whether an ad load is still appropriate.
     */
    private val adSdkInitListener = object : CompletionListener {
        override fun onComplete() {
            onLoadSplashAd()
        }
    }

    override fun getHasDefaultStatusBar() = false

    override fun initObservers() {
        super.initObservers()
        with(viewModel) {
            progress.observe(this@LaunchActivity) { progress ->
                onProgressUpdate(progress)
            }

            enterMainEvent.observe(
                this@LaunchActivity,
                EventObserver { enterHomeActivity() }
            )

            showSplashEvent.observe(
                this@LaunchActivity,
                EventObserver { onShowSplashAd() }
            )

            notNetWorkEvent.observe(
                this@LaunchActivity,
                EventObserver {
                    this@LaunchActivity.showToast(R.string.no_network_connected_toast)
                }
            )
        }
        // The callback has an empty body and stays enabled, so back presses do nothing for as long
        // as this activity is alive.
        onBackPressedDispatcher.addCallback {
            // Back presses are swallowed while the splash is showing.
        }
    }

    override fun initViews() {
        enableEdgeToEdge(this)
        viewModel.startSplash(this, intent)
    }

    override fun getPageName(): String {
        return "HomeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered before init is called, so an init that completes quickly
        // still reaches onLoadSplashAd.
        lifecycleScope.launch {
            AdManager.addInitListener(adSdkInitListener)
            AdManager.init(applicationContext)
            AdManager.removeRemoteListener()
        }
        UserManager.refreshToken()

        AppInitializer.init(applicationContext)
        SingularReporter.init(applicationContext)
        SingularReporter.fetchFcmToken()

        initTrackReporter()
        StickerManager.load()
    }

    override fun onDestroy() {
        binding.lottieLogo.cancelAnimation()
        // Unregisters the listener so that a late SDK completion does not call back into a
        // destroyed activity.
        AdManager.removeInitListener(adSdkInitListener)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initLottie()
    }

    override fun getViewBinding(): ActivityAppSplashBinding {
        return ActivityAppSplashBinding.inflate(layoutInflater, null, false)
    }

    private fun enterHomeActivity() {
        val newIntent = MainActivity.newIntent(this)
        // These clear flags aim to leave the splash off the back stack beneath MainActivity. The
        // finish() call below removes this activity in any case.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Extras are only forwarded when not relaunched from recents.
        if (((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // Defaults to "0" when the extra is missing. If the extra is present, the putExtras
            // call below copies it again with the same value. For example, a launcher intent with
            // no extras sends launcher_type "0" and nothing else.
            val launcherType = intent?.getStringExtra("launcher_type") ?: "0"
            newIntent.putExtra("launcher_type", launcherType)
            intent?.extras?.let {
                newIntent.putExtras(it)
                if (AppConfig.DEV) {
                    Log.i(TAG, "enterHomeActivity: put push extras $it")
                }
            }
        }
        startActivity(newIntent)
        finish()
    }

    private fun initLottie() {
        binding.logoShadow.postDelayed({
            binding.logoShadow.visibility = View.VISIBLE
        }, 300)
    }

    private fun initTrackReporter() {
        val openType = when {
            // The presence of any push_type extra wins over the intent's own source type, so
            // notification opens are reported as "push".
            intent?.hasExtra("push_type") == true -> "push"
            else -> intent.getSourceType()
        }
        TrackReporter.openType = openType
    }

    private fun onLoadSplashAd() {
        if (AppConfig.DEV) {
            Log.i(TAG, "onLoadSplashAd: currentState = ${lifecycle.currentState}")
        }
        // A finishing activity must not start an ad load, because the result would arrive after
        // navigation.
        if (isFinishing) {
            return
        }
        // If the SDK finishes while the activity is below STARTED, for example in the background,
        // no ad load is requested here and this method does not retry.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.loadSplashAd(this)
        }
    }

    private fun onProgressUpdate(progress: Int) {
        // Uses a safe call on realBinding, so an update that arrives while it is null is silently
        // dropped.
        realBinding?.progressBar?.setProgress(progress)
    }

    private fun onShowSplashAd() {
        val hasShow = SplashStateHolder.hasShown(this)
        if (AppConfig.DEV) {
            Log.i(TAG, "onShowSplashAd: hasShow = $hasShow")
        }
        // When no splash ad has been shown, the bar jumps to 100 and home opens straight away.
        // When one has been shown, this method does nothing further.
        if (!hasShow) {
            onProgressUpdate(100)
            enterHomeActivity()
        }
    }
}
