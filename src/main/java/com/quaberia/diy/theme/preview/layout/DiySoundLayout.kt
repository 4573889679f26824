package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import audio.SoundPlayer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The key sound control of the DIY preview: one sample key per key type (letter, enter, space,
 * delete), each playing the chosen sound as the keyboard would for that key.
 */
class DiySoundLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        val hint = TextView(context).apply {
            setText(R.string.diy_preview_sound_hint)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        addView(hint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val keys = LinearLayout(context)
        val height = (40 * resources.displayMetrics.density).toInt()
        val gap = (4 * resources.displayMetrics.density).toInt()
        // In the order of app.sound2.KeyType, whose index SoundPlayer.play takes.
        resources.getStringArray(R.array.diy_preview_sound_keys).forEachIndexed { index, label ->
            val key = TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(0x40FFFFFF)
                setOnClickListener { SoundPlayer.getInstance().play(index) }
            }
            keys.addView(key, LayoutParams(0, height, 1f).apply { setMargins(gap, gap, gap, gap) })
        }
        addView(keys, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
