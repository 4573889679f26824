/*
 * Shows a centered push dialog that offers one theme pack, identified by a key passed in the
 * fragment arguments. initViews reads that key. initObservers then starts the ad, wires the
 * loading and theme pack observers and the buttons, and last asks PushViewModel to fetch the pack,
 * so the key must be set before initObservers runs. When the pack arrives, its title and image are
 * bound and a show event is tracked. Tapping get opens the preview screen, tracks a click and
 * dismisses.
 */
package com.bralerix.app.push

import activityutil.ActivityLauncher
import activityutil.IntentUtils
import ads.PushDialogAd as DialogAd
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.util2.ScreenMetrics
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import lorveno.showInView
import com.synovik.inputmethod.databinding.DialogPushThemePackBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class PushThemePackDialogFragment :
    BindingDialogFragment<DialogPushThemePackBinding>() {

    companion object {
        fun newInstance(source: String, themeKey: String): PushThemePackDialogFragment {
            val args = bundleOf().apply {
                IntentUtils.putSource(this, source)
                // The key is stored under the same "theme_pack_key" name that initViews reads
                // back.
                putString("theme_pack_key", themeKey)
            }
            return PushThemePackDialogFragment().apply {
                this.arguments = args
            }
        }
    }

    private val viewModel: PushViewModel by viewModels()
    private var themePackItem: ThemePackItem? = null
    private val source = "push"
    private var key = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The back button can dismiss the dialog, but a tap outside it cannot.
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(false)
        }
        val window = dialog?.window
        window?.let {
            val params = it.attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            // Leaves one margin on each side; for example, a 1080 px screen with a 24 px margin
            // gives a width of 1032 px, while the height below loses seven margins, 168 px.
            params.width = ScreenMetrics.getScreenWidth() - margin * 2
            params.height = ScreenMetrics.getScreenHeight(requireActivity()) - margin * 7
            params.gravity = Gravity.CENTER
            // Assigning the attributes back is what applies the changed size, dim and gravity to
            // the window.
            it.attributes = params
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPushThemePackBinding {
        return DialogPushThemePackBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // A missing key becomes the empty string, which is then passed to the fetch as it is.
            key = it.getString("theme_pack_key", "")
        }
    }

    override fun initObservers() {
        super.initObservers()
        DialogAd.showInView(binding.adContainer, requireActivity())

        viewModel.loading.observe(viewLifecycleOwner) {
            // The loading bar and the get button are never shown together.
            binding.loadingBar.isVisible = it
            binding.llGetNow.isVisible = !it
        }

        viewModel.themePack.observe(viewLifecycleOwner) {
            setThemePackViewDetail(it)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.llGetNow.setOnClickListener {
            onGetTheme()
        }
        viewModel.fetchThemePack(key)
    }

    private fun onGetTheme() {
        val activity = requireActivity()
        // If the pack has not loaded, the tap opens nothing, yet it is still tracked with an empty
        // title and the dialog still closes.
        themePackItem?.let {
            ActivityLauncher.launch(this, ThemePackPreviewActivity.createIntent(activity, source, it).apply {
                putExtra("has_push_route", true)
            })
        }
        PushTracker.trackGetClick(2, key, themePackItem?.title ?: "")
        dismiss()
    }

    private fun setThemePackViewDetail(themePack: ThemePackItem?) {
        themePackItem = themePack
        val activity = requireActivity()
        themePackItem?.let {
            realBinding?.run {
                tvTitle.text = it.title
                Glide.with(requireActivity())
                    .load(it.content?.imageUrl)
                    .thumbnail(Glide.with(activity).load(it.thumbUrl))
                    .placeholder(R.drawable.img_theme_preview_holder)
                    .into(ivContent)
            }
        }
        // Runs even when the fetch gave null, so the get button appears either way.
        realBinding?.loadingBar?.hide()
        realBinding?.llGetNow?.show()
        // Uses the same type code 2 as the click event, with an empty title if no pack was loaded.
        PushTracker.trackShow(2, key, themePackItem?.title ?: "")
    }
}
