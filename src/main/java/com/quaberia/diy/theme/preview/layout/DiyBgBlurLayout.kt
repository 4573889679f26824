package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/** The background blur slider of the DIY preview: a radius from 0 to 25. */
class DiyBgBlurLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface BlurChangeListener {
        /** fromUser is false while the finger is still moving, true when it is lifted. */
        fun onBlurChanged(blur: Float, fromUser: Boolean)
    }

    private val seekBar = SeekBar(context).apply { max = MAX_BLUR }
    private var listener: BlurChangeListener? = null

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener?.onBlurChanged(progress.toFloat(), false)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                listener?.onBlurChanged(bar.progress.toFloat(), true)
            }
        })
    }

    fun setup(blur: Float, listener: BlurChangeListener) {
        this.listener = listener
        setBlur(blur)
    }

    fun setBlur(blur: Float) {
        seekBar.progress = blur.toInt()
    }

    companion object {
        private const val MAX_BLUR = 25
    }
}
