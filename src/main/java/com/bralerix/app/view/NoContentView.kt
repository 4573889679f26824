/*
 * A FrameLayout that, when constructed, inflates the no-content layout and attaches it as its own
 * child, keeping the binding in a private field.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.NoContentLayoutBinding

class NoContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val binding = NoContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

}
