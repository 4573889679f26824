/*
 * Runs a countdown whose ticks are turned into hh:mm:ss text and pushed to every registered
 * listener whose finished flag is false. The last formatted text stays in timeText, so a listener
 * added partway through gets the current value at once instead of waiting for the next tick. When
 * time runs out, listeners are notified and then asked through canFinish, and
 * LimitUnlockManager.onUnlockTimerFinish runs only if none of them refuses.
 */
package com.bralerix.app.ui.limit

import android.os.CountDownTimer

class LimitCountDownTimer(
    private val mode: Int,
    private var millisInFuture: Long,
    private var countDownInterval: Long,
) : CountDownTimer(
    millisInFuture,
    countDownInterval,
) {
    private val timeText = StringBuilder()

    private val listeners = arrayListOf<TimerListener>()

    // Formats the remaining time as hh:mm:ss
    private fun formatTime(millisUntilFinished: Long): String {
        timeText.clear()
        val totalSecond: Long = millisUntilFinished / 1000
        val second: Long = totalSecond % 60
        val minute: Long = totalSecond / 60 % 60
        val hour: Long = totalSecond / 60 / 60 % 24
        val hourStr =
            if (hour > 0) (if (hour > 9) "$hour" else "0$hour") + ":" else "00:"
        timeText.append(hourStr)
        val minuteStr = if (minute > 9) "$minute:" else if (minute > 0) "0$minute:" else "00:"
        timeText.append(minuteStr)
        val secondStr = if (second > 9) "$second" else if (second > 0) "0$second" else "00"
        timeText.append(secondStr)
        return timeText.toString()
    }

    fun addListener(listener: TimerListener?) {
        if (listener == null) {
            return
        }
        // Null and already registered listeners are ignored, so a listener never receives the same
        // tick twice.
        if (listeners.contains(listener).not()) {
            // 当开始监听时，需要直接赋值一次
            if (timeText.isNotEmpty()) {
                listener.onTick2(timeText.toString())
            }
            listeners.add(listener)
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: TimerListener) {
        listeners.remove(listener)
    }

    override fun onFinish() {
        listeners.forEach {
            if (!it.finished) {
                it.onFinish2()
            }
        }
        // The countdown only finishes when every listener allows it
        var dismiss = true
        for (listener in listeners) {
            // The && short-circuits, so once one listener refuses, canFinish is not called on the
            // listeners after it. With no listeners, dismiss stays true.
            dismiss = dismiss && listener.canFinish(mode)
        }
        if (dismiss) {
            LimitUnlockManager.onUnlockTimerFinish()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        listeners.forEach {
            if (!it.finished) {
                it.onTick2(formatTime(millisUntilFinished))
            }
        }
    }

    interface TimerCallback {
        fun onTick2(content: String)
        fun onFinish2()
        fun canFinish(mode: Int): Boolean
    }

    abstract class TimerListener : TimerCallback {
        var finished = false
    }
}
