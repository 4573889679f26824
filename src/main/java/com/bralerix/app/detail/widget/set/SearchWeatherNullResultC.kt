/*
 * Finishes a weather search that produced nothing, passing null to the callback.
 */
package com.bralerix.app.detail.widget.set

import cn.OneArgFunction

suspend fun searchWeatherNullResultC(callback: OneArgFunction) {
    callback.invoke(null)
}
