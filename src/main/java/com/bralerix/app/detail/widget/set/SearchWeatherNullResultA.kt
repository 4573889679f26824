/*
 * Ends a weather search with no data by giving the callback null.
 */
package com.bralerix.app.detail.widget.set

import cn.OneArgFunction

suspend fun searchWeatherNullResultA(callback: OneArgFunction) {
    callback.invoke(null)
}
