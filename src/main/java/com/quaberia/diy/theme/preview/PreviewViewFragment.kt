/*
 * Shows the theme preview screen with one control panel chosen by the view model's resType, and
 * writes slider changes back into the CreateThemeViewModel it shares with the hosting activity.
 * initViews wires the blur, alpha and font-colour controls to their view-model setters, seeding
 * each from customTheme2. initObservers installs the click handlers and event observers, then ends
 * with onRefresh. onRefresh picks which panel is visible, resyncs blur and alpha from the theme,
 * and loads a native ad into adContainer. Because the view model is activity-scoped, every edit
 * made here lands in the same theme state the create activity holds.
 */
package com.quaberia.diy.theme.preview

import activityutil.ViewModelFactories
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import app.keyboard.event.UnlockNaEvent
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentDiyPreviewViewBinding
import diy.config.DiyPreviewNative

class PreviewViewFragment : BindingFragment<FragmentDiyPreviewViewBinding>() {
    companion object {
        private const val TAG = "PreviewFragment"
    }

    /**
     * activityViewModels returns the instance scoped to the host activity, creating it through
     * ViewModelFactories.create on first access, so other fragments of that activity see the same
     * theme.
     */
    private val viewModel by activityViewModels<CreateThemeViewModel> { ViewModelFactories.create(this) }

    // Consumes clicks so they don't reach the views underneath
    private val penetrationClickListener = View.OnClickListener {}

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyPreviewViewBinding {
        return FragmentDiyPreviewViewBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        // The theme reference is captured once here; the buttonChangedEvent observer reads
        // keyBorderOpacity from this captured object, while the effect observer re-reads
        // customTheme2 on each event.
        val theme = viewModel.customTheme2
        binding.run {
            // Closing delegates to the activity's onBack with false; if the host is not a
            // CreateThemeActivity, the as? cast yields null and the tap does nothing.
            ivClose.setOnClickListener {
                (activity as? CreateThemeActivity)?.onBack(false)
            }
            rootKbGroup.setOnClickListener(penetrationClickListener)
            adGroup.setOnClickListener(penetrationClickListener)
            flKbControl.setOnClickListener(penetrationClickListener)
        }

        viewModel.adjustBitmapEvent.observe(viewLifecycleOwner) {}
        viewModel.textColorChangedEvent.observe(viewLifecycleOwner) {}
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner) {}
        viewModel.textMarginEvent.observe(viewLifecycleOwner) {}

        // 设置控制栏布局
        viewModel.buttonChangedEvent.observe(viewLifecycleOwner) {
            // Resyncs the alpha slider on each button change so it shows the current theme's
            // border opacity instead of the last dragged value.
            binding.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
        }

        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner) {
            when (viewModel.customTheme2.buttonEffect) {

            }
        }
        // Running onRefresh here sets the initial panel visibility and starts the ad load once the
        // listeners and observers are in place.
        onRefresh()
    }

    override fun initViews() {
        super.initViews()
        initControlLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reads binding, so it must only run while the fragment's view exists; the ad callback
     * captures parent, so showInView targets the container present when the load began.
     */
    fun onRefresh() {
        viewModel.resType
        showControlLayoutView()

        val parent = binding.adContainer
        DiyPreviewNative.INSTANCE.loadAdWithCallback(requireActivity()) { DiyPreviewNative.INSTANCE.showInView(parent) }
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks UnlockNaEvent to load its ad against the current activity.
        UnlockNaEvent.INSTANCE.loadAd(requireActivity())
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun initControlLayout() {
        val theme = viewModel.customTheme2
        // fromUser is not checked, so every change the blur layout reports triggers
        // setBgBlurBitmap and rebuilds the blurred background.
        binding.diyBlurLayout.setup(theme.blur, object : DiyBgBlurLayout.BlurChangeListener {
            override fun onBlurChanged(blurValue: Float, fromUser: Boolean) {
                viewModel.setBgBlurBitmap(blurValue)
            }
        })

        // Alpha arrives as an Int and is passed unchanged to setButtonAlpha, which updates the
        // same keyBorderOpacity the slider was seeded from.
        binding.diyAlphaLayout.setup(theme.keyBorderOpacity, object : DiyButtonAlphaLayout.AlphaChangeListener {
            override fun onAlphaChanged(alphaValue: Int) {
                viewModel.setButtonAlpha(alphaValue)
            }
        })

        binding.diyFontLayout.setup(theme.textColor, object : DiyFontColorLayout.FontColorChangeListener {
            override fun onFontColorChanged(@ColorInt fontColorValue: Int) {
                // The colour is stored before recoverNinePatchDrawable runs.
                viewModel.setTextColor(fontColorValue)
                viewModel.recoverNinePatchDrawable()
            }
        })
    }

    private fun showControlLayoutView() {
        // Each branch shows exactly one panel and hides the other three: 0 shows alpha, 1 font
        // colour, 3 sound, 2 shows none, and any other value, for example 4 or -1, falls through
        // to the blur panel.
        when (viewModel.resType) {
            2 -> {
                ViewVisibilityUtils.hide(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diyFontLayout)
                ViewVisibilityUtils.hide(binding.diySoundLayout)
            }
            0 -> {
                ViewVisibilityUtils.show(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyFontLayout)
                ViewVisibilityUtils.hide(binding.diySoundLayout)
            }
            1 -> {
                ViewVisibilityUtils.show(binding.diyFontLayout)
                ViewVisibilityUtils.hide(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diySoundLayout)
            }
            3 -> {
                ViewVisibilityUtils.show(binding.diySoundLayout)
                ViewVisibilityUtils.hide(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diyFontLayout)
            }
            else -> {
                ViewVisibilityUtils.show(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diyFontLayout)
                ViewVisibilityUtils.hide(binding.diySoundLayout)
            }
        }
        // Blur and alpha are reset from the theme even while hidden, so switching panels shows
        // stored values; the font and sound layouts are not resynced here.
        val theme = viewModel.customTheme2
        binding.diyBlurLayout.setBlur(theme.blur)
        binding.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
    }
}
