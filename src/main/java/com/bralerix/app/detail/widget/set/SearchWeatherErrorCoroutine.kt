/*
 * Reports a failed weather lookup by passing null to update.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

suspend fun SearchWeatherErrorCoroutine(update: (WeatherBean?) -> Unit) {
    update(null)
}
