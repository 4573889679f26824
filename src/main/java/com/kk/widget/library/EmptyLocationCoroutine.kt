/*
 * Reports no weather by invoking the update callback once with null.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun emptyLocationCoroutine(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
