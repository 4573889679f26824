package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.model.WeatherBean
import qc.GsonHolder

suspend fun weatherSaveCoroutine(result: Result<*>, locationCity: String, addressUrl: String, update: (WeatherBean?) -> Unit) {
    WeatherRepository.lastTime = System.currentTimeMillis()
    GsonHolder.put(WeatherRepository.lastTimeKey, WeatherRepository.lastTime)
    // Throws if data is null or not a WeatherBean, after lastTime has already been stored.
    WeatherRepository.currentWeather = result.data as WeatherBean
    //更新数据
    WeatherRepository.currentWeather?.lat = locationCity
    WeatherRepository.currentWeather?.lon = addressUrl
    WeatherRepository.saveWeatherCache()
    update.invoke(WeatherRepository.currentWeather)
}
