/*
 * Logging wrapper whose methods pass messages to android.util.Log only while the shared isEnabled
 * flag is true. The flag starts false, so nothing is written until a caller turns it on.
 */
package app.util2

import android.util.Log

internal class LogUtil {
    companion object {
        var isEnabled: Boolean = false
        var tag = "LogUtil"
            /**
             * The setter is private to the class, and logThrowable uses this value as its tag.
             */
            private set

        /**
         * Goes through error, so it is also silenced while logging is disabled.
         */
        fun logThrowable(throwable: Throwable) = error(tag, throwable)

        fun debug(tag: String, message: String) {
            if (isEnabled) {
                Log.d(tag, message)
            }
        }

        fun info(tag: String, message: String) {
            if (isEnabled) {
                Log.i(tag, message)
            }
        }

        fun warn(tag: String, message: String) {
            if (isEnabled) {
                Log.w(tag, message)
            }
        }

        fun error(tag: String, throwable: Throwable) {
            if (isEnabled) {
                Log.e(tag, throwable.message, throwable)
            }
        }
    }
}
