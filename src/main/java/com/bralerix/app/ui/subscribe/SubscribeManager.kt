package com.bralerix.app.ui.subscribe

import app.process.PrefsUtils
import com.bralerix.application.AppContext

/**
 * The user's subscription state as the billing flow last stored it.
 */
object SubscribeManager {

    private const val KEY_SUBSCRIBED = "subscribe_is_subscribed"

    @JvmStatic
    fun isSubscribed(): Boolean {
        val context = AppContext.getInstance().context ?: return false
        return PrefsUtils.getBoolean(context, KEY_SUBSCRIBED, false)
    }
}
