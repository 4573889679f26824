/*
 * Hands null to callback, signalling the search errored out.
 */
package com.kk.widget.library

import cn.OneArgFunction

suspend fun searchWeatherErrorCallback(callback:OneArgFunction) {
    callback.invoke(null)
}
