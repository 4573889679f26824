/*
 * Draws one navigation entry as an icon above a text label, both read from XML attributes when the
 * view is inflated; select and deselect flip the selected state of icon and label together, so
 * both change look as a pair.
 */
package com.bralerix.app.main.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.synovik.inputmethod.R.styleable
import com.synovik.inputmethod.databinding.LayoutNavigationItemViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class NavigationItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Inflating with this view as the parent attaches the layout's children directly to it, so the
     * binding wraps views that already live inside this LinearLayout.
     */
    private val binding = LayoutNavigationItemViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_item_view, this)
    )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Index 0 is read as the icon and index 1 as the label; an attribute left out gives null,
        // which leaves the image or text empty, and the array is recycled once both values are
        // read.
        val array = context.obtainStyledAttributes(attrs, styleable.NavigationItem, 0, 0)
        val drawable = array.getDrawable(0)
        val content = array.getString(1)
        binding.ivIcon.setImageDrawable(drawable)
        binding.tvContent.text = content
        array.recycle()
    }

    fun select() {
        binding.ivIcon.isSelected = true
        binding.tvContent.isSelected = true
    }

    fun deselect() {
        binding.ivIcon.isSelected = false
        binding.tvContent.isSelected = false
    }
}
