package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/** The key border opacity slider of the DIY preview: 0 to 255. */
class DiyButtonAlphaLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface AlphaChangeListener {
        fun onAlphaChanged(alpha: Int)
    }

    private val seekBar = SeekBar(context).apply { max = 255 }
    private var listener: AlphaChangeListener? = null

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener?.onAlphaChanged(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun setup(alpha: Int, listener: AlphaChangeListener) {
        this.listener = listener
        setAlphaValue(alpha)
    }

    fun setAlphaValue(alpha: Int) {
        seekBar.progress = alpha
    }
}
