package com.bralerix.app.ui.ins.story.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** A slider for the alpha of story text, 0 (clear) to 255 (solid). */
class AlphaSlideView(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    init {
        max = 255
    }

    fun setAlphaValue(alpha: Int) {
        progress = alpha
    }

    fun setOnAlphaChangedListener(listener: AlphaChangeListener?) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener?.onAlphaChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onAlphaPicked(seekBar.progress)
            }
        })
    }
}
