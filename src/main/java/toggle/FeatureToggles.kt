package toggle

import app.process.RemoteConfig

/** Features switched on by the remote config: a key set to "1" or "true". */
object FeatureToggles {
    fun isEnabled(key: String): Boolean {
        val value = RemoteConfig.getInstance().getString(key)
        return value == "1" || value.equals("true", ignoreCase = true)
    }
}
