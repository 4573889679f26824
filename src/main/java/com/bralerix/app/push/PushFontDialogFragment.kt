/*
 * Shows a centered, dimmed dialog that previews a pushed cool font and offers to open it. The font
 * key comes in through the fragment arguments. initObservers passes it to
 * PushViewModel.fetchCoolFont, and the fetched resource arrives through the coolFont LiveData to
 * setFontViewDetail. The loading LiveData toggles between the progress bar and the "get now"
 * button. A banner ad is placed in the ad container. Tapping "get now" launches the font detail
 * activity flagged as a push route, records a click with tracker type 3 and dismisses the dialog.
 */
package com.bralerix.app.push

import activityutil.ActivityLauncher
import activityutil.IntentUtils
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import base.BindingDialogFragment
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogPushFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import adholder.BannerAdHolder
import app.util2.ScreenMetrics
import lorveno.showInView

class PushFontDialogFragment : BindingDialogFragment<DialogPushFontBinding>() {

    companion object {
        /**
         * The "font_key" string here must match the key read back in initViews.
         */
        fun newInstance(source: String, fontKey: String): PushFontDialogFragment {
            val args = bundleOf()
            IntentUtils.putSource(args, source)
            args.putString("font_key", fontKey)
            return PushFontDialogFragment().also { it.arguments = args }
        }
    }

    private val viewModel: PushViewModel by viewModels()
    private var key : String = ""
    private var fontItem: CoolFontResouce? = null


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPushFontBinding {
        return DialogPushFontBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        // The back button can dismiss the dialog, but a tap outside cannot.
        dialog?.let { dialog ->
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            // The dialog is the screen width minus the margin on each side. For example, a 1080 px
            // screen with a 24 px margin gives a width of 1032 px.
            params.width = ScreenMetrics.getScreenWidth() - margin * 2
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let { args ->
            key = args.getString("font_key", "")
        }
    }

    override fun initObservers() {
        super.initObservers()
        BannerAdHolder.showInView(binding.adContainer, requireActivity())
        viewModel.loading.observe(viewLifecycleOwner) { isShow ->
            binding.loadingBar.visibility = if (isShow) View.VISIBLE else View.GONE
            binding.llGetNow.visibility = if (isShow) View.GONE else View.VISIBLE
        }
        viewModel.coolFont.observe(viewLifecycleOwner) { resouce ->
            setFontViewDetail(resouce)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.llGetNow.setOnClickListener {
            onGetFont()
        }
        // The request uses the key that initViews read from the arguments. If that argument is
        // missing, the key is an empty string and is still sent.
        viewModel.fetchCoolFont(key)
    }

    /**
     * If fontItem is null, the preview texts are left unchanged. The loader is still hidden, the
     * button shown and a show event tracked with an empty preview.
     */
    private fun setFontViewDetail(fontItem: CoolFontResouce?) {
        this.fontItem = fontItem
        val activity = requireActivity()
        val coolPreviewContent = activity.getString(R.string.cool_font_sample_content)
        fontItem?.let { model ->
            val coolFontString = CoolFontManager.getInstance().getCoolFontString(model.preview, model)
            // realBinding may be null, and then the text updates are skipped without error.
            realBinding?.run {
                tvTitle.text = coolFontString
                tvCoolFontTitle.text = coolFontString
                tvCoolFontContent.text = CoolFontManager.getInstance().getCoolFontString(coolPreviewContent, model)
            }
        }
        // Hides the loader directly as well as through the loading LiveData, so the button appears
        // once a result arrives.
        realBinding?.loadingBar?.hide()
        realBinding?.llGetNow?.show()
        PushTracker.trackShow(3, key, this.fontItem?.preview ?: "")
    }

    /**
     * Without a loaded font, no activity is launched, but the click is still tracked and the
     * dialog dismissed.
     */
    private fun onGetFont() {
        val activity = requireActivity()
        fontItem?.let { model ->
            val intent = CoolFontContentActivity.newIntent(activity, model, "push")
            // Marks the launched activity as reached from a push.
            intent.putExtra("has_push_route", true)
            ActivityLauncher.launch(this, intent)
        }
        PushTracker.trackGetClick(3, key, this.fontItem?.preview ?: "")
        dismiss()
    }
}
