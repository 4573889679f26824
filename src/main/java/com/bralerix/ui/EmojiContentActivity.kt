/*
 * Shows the preview page for a single emoji pack. A view model, built from this activity's launch
 * intent, publishes the image, icon, name and status through LiveData. Observers registered in
 * onCreate load the images with Glide and choose which action is visible: apply, applied or Play
 * download. Taps go to one onClick handler that is bound to the layout, and the apply and Play
 * actions call into the view model, which answers through LiveData. Two flags set by observers or
 * clicks are read in onResume: one closes the page after an apply, and the other swaps the close
 * button for a more-themes button.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.BindingActivity
import cache.GlideOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.bralerix.application.AppContext
import com.bralerix.model.app.Emoji
import com.bralerix.ui.viewmodel.EmojiContentViewModel
import com.bralerix.ui.viewmodel.EmojiContentViewModelFactory
import com.synovik.inputmethod.databinding.ActivityEmojiContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.support.ShareUtils
import status.EmojiStatus
import transform.RoundedCornersTransformation
import app.process.DeviceUtils
import app.process.DimenUtils
import app.process.RemoteConfig

class EmojiContentActivity : BindingActivity<ActivityEmojiContentBinding>(),
    View.OnClickListener {

    /**
     * Set by the applyEmojiName observer and read in onResume, so the page closes the next time it
     * resumes rather than at the moment of the apply.
     */
    private var isExitActivity: Boolean = false
    /**
     * The factory producer runs when the view model is first accessed, and it builds the factory
     * from this activity's intent, so the launch extras reach the view model.
     */
    private val viewModel: EmojiContentViewModel by viewModels(
        factoryProducer = ViewModelFactoryProvider()
    )

    /**
     * Filled from the remote config key "theme_recommend" in initState. Only the exact string "1"
     * turns on the more-themes swap in onResume, and the default "0" keeps it off.
     */
    private var showRecommend = "0"
    /**
     * Set to true after the Play store is started, and cleared in onResume once the swap has
     * happened, so the swap runs once per Play visit.
     */
    private var click = false

    companion object {
        private const val KEY_SHOW_AD = "key_show_ad"

        /**
         * This intent becomes the input of EmojiContentViewModelFactory, so these two extras are
         * the data the page is opened with.
         */
        fun createIntent(context: Context, emoji: Emoji, source: String?): Intent {
            return Intent(context, EmojiContentActivity::class.java).apply {
                putExtra("key_emoji", emoji)
                putExtra("key_source", source)
            }
        }

        /**
         * Carries the same two extras as createIntent, plus the KEY_SHOW_AD boolean.
         */
        fun createIntentWithAd(
            context: Context,
            emoji: Emoji,
            source: String?,
            showAd: Boolean
        ): Intent {
            return Intent(context, EmojiContentActivity::class.java).apply {
                putExtra("key_emoji", emoji)
                putExtra("key_source", source)
                putExtra(KEY_SHOW_AD, showAd)
            }
        }
    }

    override fun getPageName(): String = "EmojiContentActivity"

    override fun getViewBinding(): ActivityEmojiContentBinding = ActivityEmojiContentBinding.inflate(layoutInflater)

    /**
     * Observers are bound before initState attaches the click listener and reads the remote config
     * value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindObserves()
        initState()
    }

    override fun onResume() {
        super.onResume()
        // The isFinishing check stops finish from being called again on an activity that is
        // already closing.
        if (isExitActivity && !isFinishing) {
            finish()
        }
        // Coming back from Google Play: offer more themes instead of the close button
        if ("1" == showRecommend && click) {
            binding.ivMoreTheme.visibility = View.VISIBLE
            binding.ivEmojiContentClose.visibility = View.INVISIBLE
            binding.ivEmojiContentClose.isClickable = false
            click = false
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun bindObserves() {
        // The toast uses the application context from AppContext and appears only when the emitted
        // value is true.
        viewModel.dataError.observe(this) { dataError ->
            if (dataError) {
                Toast.makeText(
                    AppContext.getInstance().getContext(),
                    R.string.connection_error_network,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // Remote images use the REMOTE_IMAGE disk strategy, centre-cropped with corners of 12dp
        // converted to pixels. The default background colour shows while loading and on failure. A
        // null or blank URL is ignored, which leaves the current preview in place.
        viewModel.imageUrl.observe(this) { url ->
            if (url.isNullOrBlank()) {
                return@observe
            }
            Glide.with(this).load(
                url
            )
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(GlideOptions.REMOTE_IMAGE)
                        .centerCrop()
                        .transform(
                            RoundedCornersTransformation(
                                this,
                                DimenUtils.dpToPx(
                                    this,
                                    12f
                                ),
                                0
                            )
                        )
                )
                .into(binding.imagePreview)
        }
        // Loads into the same imagePreview as the URL observer but from a local resource ID with
        // the LOCAL_IMAGE strategy. Whichever source emits last sets the preview.
        viewModel.imageResourceData.observe(this) { resId ->
            if (resId == null) {
                return@observe
            }
            Glide.with(this)
                .load(resId)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(GlideOptions.LOCAL_IMAGE)
                        .centerCrop()
                        .transform(
                            RoundedCornersTransformation(
                                this,
                                DimenUtils.dpToPx(
                                    this,
                                    12f
                                ),
                                0
                            )
                        )
                )
                .into(binding.imagePreview)
        }
        // The thumbnail is fitted rather than cropped and has 4dp corners. No disk strategy is set
        // here, so Glide uses its default.
        viewModel.iconUrl.observe(this) { url ->
            if (url.isNullOrBlank()) {
                return@observe
            }
            Glide.with(this)
                .load(url)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .transform(
                            RoundedCornersTransformation(
                                this,
                                DimenUtils.dpToPx(
                                    this,
                                    4f
                                ),
                                0
                            )
                        )
                )
                .into(binding.ivEmojiThumbnail)
        }
        viewModel.emojiName.observe(this) { emojiName ->
            if (emojiName.isNullOrBlank()) {
                return@observe
            }
            binding.tvEmojiName.text = emojiName
        }
        // Each known status shows exactly one of the applied label, the apply button or the Play
        // download view. A null or unlisted status leaves all three as they are.
        viewModel.emojiStatus.observe(this) { status ->
            when (status) {
                null -> return@observe
                EmojiStatus.APPLIED -> {
                    binding.tvEmojiApplied.visibility = View.VISIBLE
                    binding.tvEmojiApply.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }

                EmojiStatus.APPLY -> {
                    binding.tvEmojiApply.visibility = View.VISIBLE
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }

                EmojiStatus.GP -> {
                    binding.isGpDownloadVisible = true
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.tvEmojiApply.visibility = View.GONE
                }

                else -> return@observe
            }
        }
        // Once an emoji has been applied, the page closes on the next resume
        viewModel.applyEmojiName.observe(this) { emojiName ->
            if (emojiName.isNullOrBlank()) {
                return@observe
            }
            // Only marks the page; the finish itself waits for onResume.
            isExitActivity = true
        }
    }

    private fun initState() {
        binding.onClickListener = this
        // Read once during onCreate, so a later config change has no effect on this page instance.
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_emoji_content_close,
            R.id.iv_more_theme -> finish()

            // An apply is skipped when DeviceUtils reports that the activity context is not valid.
            R.id.tv_emoji_apply -> {
                if (!DeviceUtils.isContextValid(this@EmojiContentActivity)) {
                    return
                }
                viewModel.applyEmoji()
            }

            R.id.view_get_in_gp -> {
                // The failure observer is registered only while gotoGPSuccess has no observers.
                // Repeated Play taps therefore do not stack observers, and one failure shows one
                // snackbar.
                if (!viewModel.gotoGPSuccess.hasObservers()) {
                    viewModel.gotoGPSuccess.observe(
                        this
                    ) { gotoSuccess ->
                        if (!gotoSuccess) {
                            showSnackBar(R.string.error_start_activity_url)
                        }
                    }
                }
                viewModel.startGooglePlay()
                // Set after the store launch is requested, so returning from Play triggers the
                // swap in onResume.
                click = true
            }

            R.id.iv_emoji_share ->
                ShareUtils.shareViaChooser(this@EmojiContentActivity, getString(R.string.emoji_share_content))
        }
    }

    private fun showSnackBar(resId: Int) {
        Snackbar.make(binding.root, resId, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A function-type implementation passed as factoryProducer. Because it is invoked lazily,
     * intent is already available when the factory is created.
     */
    private inner class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return EmojiContentViewModelFactory(intent)
        }
    }
}
