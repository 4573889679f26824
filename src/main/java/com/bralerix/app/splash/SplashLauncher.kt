/*
 * Builds and starts Intents that open LaunchActivity, carrying the launcher type, open type,
 * target tabs and, optionally, a destination Intent saved through IntentKeyHelper under
 * "key_intent". Every Intent adds NEW_TASK, so a non-Activity context can start it, and CLEAR_TOP,
 * which finishes activities above an existing LaunchActivity. The object also keeps a process-wide
 * flag: SplashViewModel sets it when a splash ad is shown, and attachShowSplashFlag copies it into
 * one Intent and then resets it.
 */
package com.bralerix.app.splash

import android.content.Context
import android.content.Intent
import android.util.Log
import app.support.IntentKeyHelper
import config.AppConfig

object SplashLauncher {

    /**
     * Set by markSplashAdShown and reset by clearShowSplashFlag. It lives as long as the process,
     * not as long as any screen.
     */
    private var hasShowSplashAd = false

    @JvmStatic
    fun newIntent2(context: Context, args: SplashArgs): Intent {
        return newIntent(context, args)
    }

    @JvmStatic
    fun newIntentWithIntent(context: Context, args: SplashArgs, desIntent: Intent): Intent {
        return newIntent(context, args).putExtra(
            "key_intent", IntentKeyHelper.saveIntent(desIntent)
        )
    }

    @JvmStatic
    fun newStartLights(context: Context, launcherType: String) {
        context.startActivity(newIntentForLightsOn(context, launcherType))
    }

    private fun newIntent(context: Context, args: SplashArgs): Intent {
        return Intent(context, LaunchActivity::class.java).apply {
            putExtra("launcher_type", args.launcherType)
            putExtra("open_type", args.reportOpenType)
            putExtra("key_target", args.mainTab)
            putExtra("key_target_font", args.fontTab)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            if (AppConfig.DEV) {
                Log.i("SplashLauncher", "newIntent: args = $args")
            }
        }
    }

    /**
     * Sets only launcher_type, so open_type, key_target and key_target_font are absent and the
     * receiver falls back to its own defaults for them.
     */
    private fun newIntentForLightsOn(context: Context, launchType: String): Intent {
        return Intent(context, LaunchActivity::class.java).apply {
            putExtra("launcher_type", launchType)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            if (AppConfig.DEV) {
                Log.i("SplashLauncher", "newIntent: launchType = $launchType")
            }
        }
    }

    @JvmStatic
    fun startWithIntent(context: Context, args: SplashArgs, desIntent: Intent) {
        context.startActivity(
            newIntent(context, args).putExtra(
                "key_intent", IntentKeyHelper.saveIntent(desIntent)
            )
        )
    }

    @JvmStatic
    fun startWithOpenType(context: Context, openType: String, launchType: String, desIntent: Intent) {
        context.startActivity(
            newIntentForLightsOn(context, launchType).apply {
                putExtra("open_type", openType)
                putExtra("key_intent", IntentKeyHelper.saveIntent(desIntent))
            }
        )
    }

    /**
     * Resets the flag even when intent is null, so a shown ad is reported to at most one Intent.
     */
    fun attachShowSplashFlag(intent: Intent?) {
        if (null == intent) {
            clearShowSplashFlag()
            return
        }
        intent.putExtra("has_show_splash_ad", hasShowSplashAd)
        clearShowSplashFlag()
    }

    fun clearShowSplashFlag() {
        hasShowSplashAd = false
    }

    fun markSplashAdShown() {
        hasShowSplashAd = true
    }
}
