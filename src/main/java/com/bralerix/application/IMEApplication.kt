package com.bralerix.application

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.receiver.SilentPushReceiver
import app.sound.SoundServiceRegistry
import app.theme.ThemeInstallManager
import appinit.AppInitializer

/**
 * The app's process: sets up the process-wide state (AppContext and the start-up work of
 * [AppInitializer]) before any activity, service or receiver runs.
 */
open class IMEApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.getInstance().init(this)
        AppInitializer.init(this)
        SoundServiceRegistry.registerSoundService()
        ThemeInstallManager.INSTANCE.init(this)
        ContextCompat.registerReceiver(this, SilentPushReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
