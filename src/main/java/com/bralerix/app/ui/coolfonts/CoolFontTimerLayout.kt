package com.bralerix.app.ui.coolfonts

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.util.Locale

/**
 * The Font tab's limited-unlock strip: shows the time left (hh:mm:ss) while a countdown runs and
 * hides when it ends or is cancelled. Observing the host's lifecycle stops the countdown with it.
 */
class CoolFontTimerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), DefaultLifecycleObserver {

    private var timer: CountDownTimer? = null

    init {
        gravity = Gravity.CENTER
    }

    fun startCountDownTime(millis: Long) {
        timer?.cancel()
        isVisible = true
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                showTime(millisUntilFinished)
            }

            override fun onFinish() {
                cancelCountDownTime()
            }
        }.start()
        showTime(millis)
    }

    fun cancelCountDownTime() {
        timer?.cancel()
        timer = null
        isVisible = false
    }

    private fun showTime(millis: Long) {
        val seconds = millis / 1000
        val time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)
        text = context.getString(R.string.font_tab_unlock_time) + " " + time
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelCountDownTime()
    }
}
