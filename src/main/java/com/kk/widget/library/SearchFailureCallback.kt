/*
 * Hands a null result to callback on the caller's thread.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

class SearchFailureCallback(private val callback: (WeatherBean?) -> Unit) {

    fun notifyCallback() {
        callback.invoke(null)
    }
}
