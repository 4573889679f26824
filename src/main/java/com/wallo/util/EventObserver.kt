package com.wallo.util

import androidx.lifecycle.Observer
import app.util2.Event

/** Observes [Event]s and hands each one's content on once; events already handled are skipped. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
