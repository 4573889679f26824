package logging

import android.util.Log
import app.util2.LogUtil

/**
 * The ad layer's log, under the tag "AdPack". Messages are built only while LogUtil is enabled.
 */
internal object AppLogger {
    inline fun log(message: () -> String) = debug(message)

    inline fun verbose(message: () -> String) {
        if (LogUtil.isEnabled) Log.v("AdPack", message())
    }

    inline fun debug(message: () -> String) {
        if (LogUtil.isEnabled) Log.d("AdPack", message())
    }

    inline fun info(message: () -> String) {
        if (LogUtil.isEnabled) Log.i("AdPack", message())
    }

    inline fun warn(message: () -> String) {
        if (LogUtil.isEnabled) Log.w("AdPack", message())
    }

    inline fun error(message: () -> String) {
        if (LogUtil.isEnabled) Log.e("AdPack", message())
    }
}
