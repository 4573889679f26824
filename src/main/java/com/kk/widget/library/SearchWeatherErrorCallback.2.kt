package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * Any exception while fetching or saving ends here with null.
 */
suspend fun searchWeatherErrorCallback(savedCallback: (WeatherBean?) -> Unit){
    //1.4获取天气失败
    savedCallback(null)
}
