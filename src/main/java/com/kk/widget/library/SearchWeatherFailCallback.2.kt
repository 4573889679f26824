package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * A coordinate was missing, so no request was sent.
 */
suspend fun searchWeatherFailCallback(savedCallback: (WeatherBean?) -> Unit){
    //1.2拿不到地址信息，获取天气失败
    savedCallback(null)
}
