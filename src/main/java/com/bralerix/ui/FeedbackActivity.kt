package com.bralerix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import base.BindingActivity
import com.synovik.inputmethod.databinding.ActivityFeedbackBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import toast.ToastUtil

/**
 * The user's feedback: its kind (a problem, an idea or comments), what they write and an address
 * to answer them at. Sending hands it to an e-mail app, to the app's feedback address.
 */
class FeedbackActivity : BindingActivity<ActivityFeedbackBinding>() {
    companion object {
        private const val ADDRESS = "feedback@app-support.example"

        fun newIntent(context: Context): Intent = Intent(context, FeedbackActivity::class.java)
    }

    override fun getViewBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.ivBack.setOnClickListener { finish() }
        binding.sent.setOnClickListener { send() }
    }

    /** Nothing is sent without a text; the page stays open when no app sends e-mail. */
    private fun send() {
        val content = binding.etContent.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            ToastUtil.show(R.string.feedback_empty)
            return
        }
        val kind = findViewById<RadioButton>(binding.radioGroup.checkedRadioButtonId)?.text ?: ""
        val email = binding.etEmail.text?.toString()?.trim().orEmpty()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$ADDRESS"))
            .putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.title_feedback)}: $kind")
            .putExtra(Intent.EXTRA_TEXT, if (email.isEmpty()) content else "$content\n\n$email")
        try {
            startActivity(intent)
            finish()
        } catch (e: ActivityNotFoundException) {
            // No e-mail app: the text stays for another try.
        }
    }
}
