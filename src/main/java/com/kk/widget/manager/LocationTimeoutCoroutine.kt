package com.kk.widget.manager

import android.location.LocationListener
import android.location.LocationManager
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AppDispatchers
import util.GsonHolder

/**
 * 位置服务超时处理函数
 * 设置超时处理机制，8秒后仍未获取到位置时取消位置服务监听器
 * 1. 等待8秒后执行检查
 * 2. 如果位置仍未获取到，停止监听器
 * 3. 标记LocationManager超时并触发天气数据重新获取
 *
 * @param locationState 是否已获取到位置
 * @param locationManager LocationManager 位置管理器
 * @param locationListener LocationListener 位置监听器
 * @param onResult Function1<WeatherBean?, Unit> 天气结果回调
 */
suspend fun locationTimeoutCoroutine(
    locationState: Ref.BooleanRef,
    locationManager: LocationManager,
    locationListener: LocationListener,
    onResult: (WeatherBean?) -> Unit
) {
    // This is 8000 ms. If this coroutine is cancelled during the wait, the timeout never fires.
    delay(8000)
    // 检查位置是否已获取，如果未获取则停止监听
    if (!locationState.element) {
        locationManager.removeUpdates(locationListener)
        // 标记LocationManager超时
        GsonHolder.putBoolean("location_lm_timeout", true)
        // 触发天气数据重新获取
        AppDispatchers.scope.launch {
            weatherFetchCoroutine(onResult)
        }
    }
}
