package com.bralerix.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.AllowingStateLossDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The app's two-button message dialog, made through [Builder]. A button's action returns whether
 * the dialog closes after it; a missing action closes it. The dismiss action runs however it closes.
 */
class GeneralDialogFragment : AllowingStateLossDialogFragment() {

    private var spec: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The actions are lambdas that cannot be saved: a dialog recreated without them closes.
        if (spec == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_general, container, false)
        val spec = spec ?: return view
        view.findViewById<TextView>(R.id.tvDialogTitle).apply {
            text = spec.title
            visibility = if (spec.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvDialogContent).apply {
            text = spec.content
            if (spec.contentColor != 0) setTextColor(ContextCompat.getColor(context, spec.contentColor))
        }
        bindButton(view.findViewById(R.id.tvDialogNegative), spec.negativeText, spec.negativeColor, spec.negativeAction)
        bindButton(view.findViewById(R.id.tvDialogPositive), spec.positiveText, spec.positiveColor, spec.positiveAction)
        return view
    }

    private fun bindButton(button: TextView, text: CharSequence?, color: Int, action: (() -> Boolean)?) {
        button.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = text
        if (color != 0) button.setTextColor(ContextCompat.getColor(requireContext(), color))
        button.setOnClickListener {
            if (action?.invoke() != false) dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        spec?.dismissAction?.invoke()
    }

    class Builder internal constructor(internal var content: CharSequence?) {
        internal var contentColor = 0
        internal var title: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var negativeColor = 0
        internal var negativeAction: (() -> Boolean)? = null
        internal var positiveText: CharSequence? = null
        internal var positiveColor = 0
        internal var positiveAction: (() -> Boolean)? = null
        internal var dismissAction: (() -> Unit)? = null

        fun title(title: CharSequence?) = apply { this.title = title }
        fun negativeText(text: CharSequence?) = apply { negativeText = text }
        /** The negative button in the secondary text colour. */
        fun negativeStyle() = apply { negativeColor = R.color.dialog_general_secondary_text }
        fun negativeColor(color: Int) = apply { negativeColor = color }
        fun negativeClick(action: () -> Boolean = { true }) = apply { negativeAction = action }
        fun positiveText(text: CharSequence?) = apply { positiveText = text }
        fun positiveColor(color: Int) = apply { positiveColor = color }
        fun positiveClick(action: () -> Boolean) = apply { positiveAction = action }
        fun dismissAction(action: () -> Unit) = apply { dismissAction = action }

        // The same settings in the set- form some pages write.
        fun setContent(content: CharSequence?) = apply { this.content = content }
        fun setContentColor(color: Int) = apply { contentColor = color }
        fun setNegativeText(text: CharSequence?) = negativeText(text)
        fun setNegativeAction(action: () -> Boolean) = negativeClick(action)
        fun setPositiveText(text: CharSequence?) = positiveText(text)
        fun setPositiveAction(action: () -> Boolean) = positiveClick(action)

        fun build(): GeneralDialogFragment = GeneralDialogFragment().also { it.spec = this }
    }

    companion object {
        fun content(content: CharSequence?) = Builder(content)
        fun setTitle(title: CharSequence?) = Builder(null).title(title)
    }
}
