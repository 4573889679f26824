package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * No location is available, so the caller receives null.
 */
suspend fun searchWeatherNullCallback(savedCallback: (WeatherBean?) -> Unit){
    savedCallback(null)
}
