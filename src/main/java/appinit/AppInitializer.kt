package appinit

import android.content.Context
import app.process.RemoteConfig
import com.bralerix.application.AppContext

/**
 * Start-up work done once per process, by the application and again (then a no-op) by the launch
 * screen: the app context, and the remote config that AdManager and the feature toggles read.
 */
object AppInitializer {

    private var initialized = false

    @Synchronized
    fun init(context: Context) {
        if (initialized) return
        initialized = true
        AppContext.getInstance().init(context)
        RemoteConfig.getInstance().start()
    }
}
