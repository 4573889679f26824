/*
 * Hands null to callback, signalling the search failed outright.
 */
package com.kk.widget.library

import cn.OneArgFunction

suspend fun searchWeatherFailCallback(callback:OneArgFunction) {
    callback.invoke(null)
}
