package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * Used when a batch update arrives empty, so there is no fix of its own.
 */
suspend fun locationFallbackCoroutine(update: (WeatherBean?) -> Unit) {
    //使用缓存的经纬度请求天气
    locationRequestCoroutine(null, update)
}
