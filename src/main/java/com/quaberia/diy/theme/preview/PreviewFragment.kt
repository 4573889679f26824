/*
 * Shows a live keyboard preview for the theme being created, with editing panels for background
 * blur, key opacity and text colour. The view model is shared with the host activity and holds
 * customTheme2, the theme being edited. Panel edits are sent to the view model through setter
 * calls. The fragment watches the view model's change events and redraws the keyboard preview from
 * customTheme2. onRefresh picks which panel is visible from resType and syncs the panel values
 * with the theme.
 */
package com.quaberia.diy.theme.preview

import activityutil.ViewModelFactories
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentDiyPreviewBinding
import app.keyboard.event.UnlockNaEvent

class PreviewFragment : BindingFragment<FragmentDiyPreviewBinding>() {

    /**
     * Scoped to the activity, so this fragment reads and writes the same CreateThemeViewModel
     * instance as the host activity.
     */
    private val viewModel: CreateThemeViewModel by activityViewModels { ViewModelFactories.create(this) }

    /**
     * The listener does nothing, but setting it makes the view clickable. Taps on the control area
     * are then consumed instead of reaching views behind it.
     */
    private val penetrationClickListener = View.OnClickListener { /* 点击事件穿透 */ }

    companion object {
        private const val TAG = "PreviewFragment"
        /**
         * The arguments bundle is always empty, so the fragment gets all its state from the
         * activity-scoped view model.
         */
        fun newInstance(): PreviewFragment {
            val bundle = Bundle()
            val fragment = PreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyPreviewBinding {
        return FragmentDiyPreviewBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initControlLayout()
    }

    override fun initObservers() {
        super.initObservers()

        val customTheme2 = viewModel.customTheme2

        // The current button effect is applied once here. Later changes arrive through
        // effectItemChangedEvent.
        binding.kbLayout.setCurrentButtonEffect(customTheme2.buttonEffect)

        binding.ivClose.setOnClickListener { (activity as? CreateThemeActivity)?.onBack(false) }

        binding.flKbControl.setOnClickListener(penetrationClickListener)

        // 处理背景
        viewModel.adjustBitmapEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbBackground(it)
        }
        // 处理按键边框
        viewModel.buttonChangedEvent.observe(viewLifecycleOwner) {
            // The observers are bound to viewLifecycleOwner, so they stop when the view is
            // destroyed and never touch a cleared binding. This handler redraws key borders and
            // moves the opacity panel to keyBorderOpacity, keeping the panel in step with changes
            // made elsewhere.
            binding.kbLayout.setKeyBorderStyle(customTheme2)
            binding.diyAlphaLayout.setAlphaValue(customTheme2.keyBorderOpacity)
        }
        // 处理字体颜色
        viewModel.textColorChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextColor(viewModel.customTheme2)
        }
        // 处理边距
        viewModel.textMarginEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextMargin(viewModel.customTheme2)
        }
        // 处理字体
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextFont(viewModel.customTheme2)
        }

        // 处理按键特效
        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.updateButtonEffect(viewModel.customTheme2.buttonEffect)
        }

        // Runs once the observers are registered, so the panel visibility and key borders are
        // correct before any event arrives.
        onRefresh()
    }

    /**
     * 初始化控制布局
     */
    private fun initControlLayout() {
        val customTheme2 = viewModel.customTheme2
        binding.diyBlurLayout.setup(customTheme2.blur, object : DiyBgBlurLayout.BlurChangeListener {
            // isLastValue is ignored, so every intermediate blur value is forwarded to
            // setBgBlurBitmap.
            override fun onBlurChanged(blur: Float, isLastValue: Boolean) {
                viewModel.setBgBlurBitmap(blur)
            }
        })
        binding.diyAlphaLayout.setup(customTheme2.keyBorderOpacity, object :
            DiyButtonAlphaLayout.AlphaChangeListener {
            override fun onAlphaChanged(alpha: Int) {
                viewModel.setButtonAlpha(alpha)
            }
        })
        binding.diyFontLayout.setup(customTheme2.textColor, object : DiyFontColorLayout.FontColorChangeListener {
            override fun onFontColorChanged(@ColorInt color: Int) {
                // Each colour pick first stores the colour and then calls
                // recoverNinePatchDrawable, in that order.
                viewModel.setTextColor(color)
                viewModel.recoverNinePatchDrawable()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume with the host activity.
        UnlockNaEvent.INSTANCE.loadAd(requireActivity())
        // Posted to run after the current UI pass. Safe calls on realBinding make the block do
        // nothing if the binding is gone by the time it runs.
        realBinding?.kbLayout?.post {
            realBinding?.kbLayout?.setKeyBorderStyle(viewModel.customTheme2)
        }
    }

    /**
     * Public, so the host can call it again to re-sync the panels and key borders after resType or
     * the theme changes.
     */
    fun onRefresh() {
        val resType = viewModel.resType
        showControlLayoutView()
        binding.kbLayout.setKeyBorderStyle(viewModel.customTheme2)
    }

    private fun showControlLayoutView() {
        // Shows at most one panel and hides the rest. For example, resType 1 shows only the
        // font-colour panel, 2 hides all four, and any value outside 0 to 3 shows the blur panel.
        when (viewModel.resType) {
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

            2 -> {
                ViewVisibilityUtils.hide(binding.diyBlurLayout)
                ViewVisibilityUtils.hide(binding.diyAlphaLayout)
                ViewVisibilityUtils.hide(binding.diyFontLayout)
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
        // Blur and opacity values are pushed into their panels whether or not those panels are
        // visible, so a panel shown later starts from the theme's value.
        val customTheme2 = viewModel.customTheme2
        // 刷新背景模糊度
        binding.diyBlurLayout.setBlur(customTheme2.blur)
        // 刷新按键透明度
        binding.diyAlphaLayout.setAlphaValue(customTheme2.keyBorderOpacity)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

}
