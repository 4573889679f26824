package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * Called when either coordinate string is empty; update receives null.
 */
suspend fun nullCallbackCoroutine(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
