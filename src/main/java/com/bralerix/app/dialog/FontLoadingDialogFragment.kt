/*
 * Shows a small centred loading dialog whose label can be changed through its arguments. Callers
 * build it with Companion.setContent(...).create(). create() puts the stored text into the new
 * fragment's arguments. onCreateDialog fixes the window as a dimmed square at the centre. Back
 * press can cancel it, but an outside touch cannot. After the view is created, initLoading applies
 * the content, colour and size arguments to tvLoading, and a missing value leaves the layout's
 * default in place.
 */
package com.bralerix.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogFontSaveLoadingBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class FontLoadingDialogFragment : BindingDialogFragment<DialogFontSaveLoadingBinding>() {

    private fun initLoading() {
        arguments?.let {
            val context = requireContext()
            // The value -1 means not set for both colour and size. contentColor is a colour
            // resource id, resolved through ContextCompat, not a raw colour int. contentSize goes
            // through the float textSize setter, so it is read as sp.
            val contentColor = it.getInt("contentColor", -1)
            val content = it.getCharSequence("content", "")
            val contentSize = it.getInt("contentSize", -1)
            binding.apply {
                if (content.isNotEmpty()) {
                    tvLoading.text = content
                }
                if (contentColor != -1) {
                    tvLoading.setTextColor(ContextCompat.getColor(context, contentColor))
                }
                if (contentSize != -1) {
                    tvLoading.textSize = contentSize.toFloat()
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFontSaveLoadingBinding {
        return DialogFontSaveLoadingBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.window?.let {
            val window = it
            val attributes = window.getAttributes()
            attributes.dimAmount = 0.5f
            // One dimension sets both width and height, so the window is square.
            val dp40 = resources.getDimensionPixelSize(R.dimen.font_save_loading_size)
            attributes.height = dp40
            attributes.width = dp40
            attributes.gravity = Gravity.CENTER
            window.setAttributes(attributes)
        }
        // This is requested before DialogFragment gives the dialog its content view, because
        // window features must be requested before any content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoading()
    }

    companion object {
        /**
         * All callers share this one bundle. A setContent call with no create after it carries its
         * text into the next dialog built.
         */
        private val bundle = Bundle()

        fun setContent(content: CharSequence): Companion {
            // The content goes into the companion's single bundle, which create() copies into the
            // new dialog's arguments and then clears.
            bundle.putCharSequence("content", content)
            return this
        }

        fun create(): FontLoadingDialogFragment {
            val dialog = FontLoadingDialogFragment()
            dialog.arguments = Bundle(bundle)
            bundle.clear()
            return dialog
        }
    }
}
