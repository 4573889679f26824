/*
 * Shows a centered, dimmed dialog that promotes one keyboard theme, picked by a key passed in the
 * arguments. initObservers loads an ad and connects the loading and detail LiveData of
 * PushViewModel. It then asks the view model for the theme, using the key that initViews read from
 * the arguments. When the detail arrives, the title, preview image and package name are filled in.
 * Tapping the get button opens the tryout screen or the detail screen, tracks the click and
 * dismisses.
 */
package com.bralerix.app.push

import lorveno.loadAd
import ads.PushDialogAd
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.applist.MemoryCache
import app.theme.ThemeManager
import app.util2.ScreenMetrics
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.DialogPushKeyboardBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import activityutil.ActivityLauncher
import activityutil.IntentUtils

class PushKeyboardDialogFragment : BindingDialogFragment<DialogPushKeyboardBinding>() {

    companion object {
        /**
         * The theme key is stored under "theme_key", which initViews reads back; the source is
         * stored through IntentUtils but never read here.
         */
        fun newInstance(source: String, themeKey: String): PushKeyboardDialogFragment {
            val args = bundleOf().apply {
                IntentUtils.putSource(this, source)
                putString("theme_key", themeKey)
            }
            return PushKeyboardDialogFragment().apply { arguments = args }
        }
    }

    private val viewModel by viewModels<PushViewModel>()

    /**
     * Every launched screen gets this fixed "push" source, whatever source was passed to
     * newInstance.
     */
    private val source = "push"
    private var themeDetail: KeyboardDetail? = null
    private var key = ""
    /**
     * Stays empty until a detail with a package name arrives; onGetTheme checks installation with
     * it.
     */
    private var themePackageName = ""

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogPushKeyboardBinding {
        return DialogPushKeyboardBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        super.initViews()
        arguments?.apply {
            key = getString("theme_key", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        // Get reference to the Dialog so we can set some properties
        val dialog = dialog
        if (dialog != null) {
            dialog.setCancelable(true)
            // Back press can still close the dialog, but taps outside it cannot.
            dialog.setCanceledOnTouchOutside(false)
        }

        val window = dialog?.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.5f
            // set width to the screen width minus the side margins
            layoutParams.width =
                ScreenMetrics.getScreenWidth() -
                        resources.getDimensionPixelSize(R.dimen.push_content_margin_space) * 2
            // set height to WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // set gravity to center
            layoutParams.gravity = Gravity.CENTER
            // update layout params of the window
            window.attributes = layoutParams
        }
    }

    override fun initObservers() {
        super.initObservers()
        PushDialogAd.loadAd(binding.adContainer, requireActivity())
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
            // The loading bar and the get button are never shown together.
            binding.llGetNow.isVisible = !it
        }
        viewModel.keyboardDetail.observe(viewLifecycleOwner) {
            setKeyboardViewDetails(it)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.llGetNow.setOnClickListener {
            onGetTheme()
        }
        // Uses the key read in initViews, so the key must already be set when this runs.
        viewModel.fetchKeyboardTheme(key)
    }

    private fun onGetTheme() {
        val activity = requireActivity()
        // A tapped get button always tracks the click and dismisses the dialog, even when neither
        // branch launches anything.
        if (ThemeManager.getInstance().isThemeInstalled(themePackageName)) {
            val intent = TryoutKeyboardActivity.newApkThemeIntent(activity, themePackageName, source)
            ActivityLauncher.launch(this, intent)
        } else {
            // If no detail has arrived yet, themeDetail is null and no detail screen is opened.
            themeDetail?.let {
                val intent = KeyboardDetailActivity.newIntent(activity, source, key)
                intent.putExtra("has_push_route", true)
                // the detail screen picks the theme up from the in-memory cache
                MemoryCache.put("theme_detail", it)
                ActivityLauncher.launch(this, intent)
            }
        }
        PushTracker.trackGetClick(
            1,
            key,
            themeDetail?.name ?: "",
        )
        dismiss()
    }

    private fun setKeyboardViewDetails(detail: KeyboardDetail?) {
        themeDetail = detail
        // A null detail skips the view updates, but the button is still shown and the show event
        // is tracked with an empty name.
        detail?.let {
            // realBinding may be null after the view is destroyed, so the view updates are skipped
            // safely in that case.
            realBinding?.apply {
                tvTitle.text = it.name
                Glide.with(requireActivity())
                    .load(it.previewImg)
                    .into(ivContent)
                themePackageName = it.pkgName ?: ""
            }
        }
        realBinding?.loadingBar?.gone()
        realBinding?.llGetNow?.visible()
        PushTracker.trackShow(1, key, detail?.name ?: "")
    }
}
