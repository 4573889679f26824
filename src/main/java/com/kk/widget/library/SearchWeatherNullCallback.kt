/*
 * Hands null to callback, signalling the search returned nothing.
 */
package com.kk.widget.library

import cn.OneArgFunction

suspend fun searchWeatherNullCallback(callback:OneArgFunction) {
    callback.invoke(null)
}
