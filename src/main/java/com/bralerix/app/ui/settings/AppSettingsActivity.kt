/*
 * Settings screen that routes each button tap to another screen, dialog, store page, email or web
 * link. The dictionary, language and preference buttons go through requestKeyboardActive, which
 * opens keyboard setup instead whenever the input method is not ready. The subscription manager
 * button is shown or hidden again on every resume. Listeners are attached in initObservers, and
 * the version label is filled in initViews.
 */
package com.bralerix.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.mine.rate.RateUsDialogFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsFragment
import com.synovik.inputmethod.databinding.AppSettingsActivityBinding
import keyboard.extras.SetupWizardManager
import activityutil.IntentUtils
import app.support.AppInstaller

class AppSettingsActivity : BindingActivity<AppSettingsActivityBinding>() {
    companion object {
        /**
         * Starts the screen with a plain explicit intent that carries no extras, so any Activity
         * can open it.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AppSettingsActivity::class.java))
        }
    }

    override fun getViewBinding(): AppSettingsActivityBinding {
        return AppSettingsActivityBinding.inflate(layoutInflater)
    }

    /**
     * Only the three keyboard-dependent buttons are gated; rate, update, feedback, guide, terms,
     * privacy and subscription taps act at once, whatever the keyboard state.
     */
    override fun initObservers() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.btnDictionary.setOnClickListener {
            // When setup is needed, the passed action is dropped rather than queued, so after
            // finishing setup the user must tap the button again.
            requestKeyboardActive {
                startActivity(SettingsFragment.getPersonalDictIntent(this@AppSettingsActivity))
            }
        }
        binding.btnLanguage.setOnClickListener {
            requestKeyboardActive {
                startActivity(LanguageChooserActivity.newIntent(this@AppSettingsActivity))
            }
        }
        binding.btnPreference.setOnClickListener {
            requestKeyboardActive {
                startActivity(Intent(this@AppSettingsActivity, SettingsActivity::class.java))
            }
        }
        binding.btnRateUs.setOnClickListener {
            RateUsDialogFragment.show(this)
        }
        binding.btnUpdate.setOnClickListener {
             AppInstaller.openAppMarket(this, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")
        }
        binding.btnFeedback.setOnClickListener {
            IntentUtils.sendEmail(this, "feedback@app-support.example", "Feedback")
        }

        binding.btnUseGuid.setOnClickListener {
            ThemePackGuideActivity.start(this)
        }
        binding.btnTermsOfService.setOnClickListener {
            AppInstaller.openUrl(this, "https://app-policy.example/terms_of_service")
        }
        binding.btnPrivacy.setOnClickListener {
            AppInstaller.openUrl(this, "https://app-policy.example/privacy_policy")
        }

        binding.btnSubscribeManager.setOnClickListener {
            IntentUtils.openLink(this, "https://telegram.me/SampleChannel")
        }
    }

    override fun onResume() {
        super.onResume()
        // This is set in onResume rather than once at creation, so a subscription change made on
        // another screen is reflected when the user comes back here.
        binding.btnSubscribeManager.isVisible = Subscribe2.isSubscribed()
    }


    // Sends the user to keyboard setup first when the keyboard is not ready yet
    private fun requestKeyboardActive(doNext: () -> Unit) {
        val wizard = SetupWizardManager.getInstance()
        if (wizard.checkImeNotReady(this)) {
            // An empty Bundle is passed, so the setup screen receives no extra arguments from
            // here.
            startActivity(SetupKeyboardActivity.newIntent(this, Bundle()))
        } else {
            doNext()
        }
    }

    override fun initViews() {
        // The label is a fixed literal, not read from the installed package.
        binding.tvVersion.text = "V1.0.15"
    }
}
