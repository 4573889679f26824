package com.bralerix.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.process.PrefsUtils
import consent.OptState
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.util.Locale

/**
 * Data-use consent for users in the EU: asked once on the main screen, the answer (an [OptState]
 * value) is stored.
 */
class EuHelper {

    companion object {
        private const val KEY_CONSENT = "eu_consent_state"

        private val EU_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"
        )

        val isEu: Boolean
            get() = Locale.getDefault().country.uppercase(Locale.ROOT) in EU_COUNTRIES
    }

    fun setup(activity: Activity, isEu: Boolean) {
        if (!isEu || PrefsUtils.contains(activity, KEY_CONSENT)) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.eu_consent_title)
            .setMessage(R.string.eu_consent_message)
            .setCancelable(false)
            .setPositiveButton(R.string.eu_consent_agree) { _, _ -> save(activity, OptState.OPT_IN) }
            .setNegativeButton(R.string.eu_consent_decline) { _, _ -> save(activity, OptState.OPT_OUT) }
            .show()
    }

    private fun save(activity: Activity, state: OptState) {
        PrefsUtils.putString(activity, KEY_CONSENT, state.value)
    }
}
