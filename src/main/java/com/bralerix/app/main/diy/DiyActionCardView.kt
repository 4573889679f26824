/*
 * A flat, transparent card that inflates a fixed action layout into itself and fills in its text,
 * text color, background and two icons from XML attributes. Both constructors end in the
 * two-argument one, so the layout is inflated once and the attributes are read only after the
 * binding exists.
 */
package com.bralerix.app.main.diy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.synovik.inputmethod.databinding.LayoutDiyActionViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyActionCardView: CardView {
    constructor(context: Context): this(context,null)
    constructor(context: Context, set: AttributeSet?): super(context,set) {
        inflater = LayoutInflater.from(context)
        // This attaches the layout straight to this card, and the binding must be set before
        // initAttrs writes into its views.
        binding = LayoutDiyActionViewBinding.inflate(inflater, this, true)
        cardElevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(context,R.color.transparent))
        initAttrs(context,set)
    }

    private val inflater: LayoutInflater
    private val binding: LayoutDiyActionViewBinding

    private fun initAttrs(context: Context, set: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
            set,
            com.synovik.inputmethod.R.styleable.DiyActionCardView,
            0,
            0
        )

        // Attributes are read by their position in the styleable array, so these indices must
        // match its declared order. A missing color falls back to white, and missing text or
        // drawables leave the views empty.
        val text = styledAttributes.getText(3)
        val textColor = styledAttributes.getColor(4, Color.WHITE)
        val bgDrawable = styledAttributes.getDrawable(2)
        val iconDrawable = styledAttributes.getDrawable(0)
        val addDrawable = styledAttributes.getDrawable(1)

        binding.apply {
            tvText.let {
                it.text = text
                it.setTextColor(textColor)
            }

            ivAction.setImageDrawable(iconDrawable)

            bgContent.background = bgDrawable

            ivAdd.setImageDrawable(addDrawable)
        }

        styledAttributes.recycle()
    }
}
