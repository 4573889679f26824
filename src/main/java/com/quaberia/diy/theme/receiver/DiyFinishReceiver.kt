package com.quaberia.diy.theme.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Closes the DIY screens together: the complete page sends [ACTION_FINISH] through the local
 * broadcast manager once a theme is made, and every screen of the editor finishes on it.
 */
abstract class DiyFinishReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_FINISH = "action_finish_diy_event"
    }

    abstract fun onFinishEvent()

    fun intentFilter() = IntentFilter(ACTION_FINISH)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_FINISH) {
            onFinishEvent()
        }
    }
}
