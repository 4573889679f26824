/*
 * Reports an empty weather search outcome by invoking the callback with null.
 */
package com.bralerix.app.detail.widget.set

import cn.OneArgFunction

suspend fun searchWeatherNullResultB(callback: OneArgFunction) {
    callback.invoke(null)
}
