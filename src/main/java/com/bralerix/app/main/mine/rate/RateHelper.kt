package com.bralerix.app.main.mine.rate

import androidx.fragment.app.FragmentActivity
import app.process.PrefsUtils

/** Asks for a rating once: the first time a page that offers it calls showIfNeeded. */
class RateHelper private constructor() {

    fun showIfNeeded(activity: FragmentActivity) {
        if (activity.isFinishing || PrefsUtils.getBoolean(activity, KEY_RATE_SHOWN, false)) return
        PrefsUtils.putBoolean(activity, KEY_RATE_SHOWN, true)
        RateUsDialogFragment.show(activity)
    }

    companion object {
        private const val KEY_RATE_SHOWN = "key_rate_dialog_shown"

        val helper = RateHelper()
    }
}
