/*
 * Passes null to the callback after an exception during the fetch.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun notifyCallbackFailure(f: (WeatherBean?) -> Unit) {
    f.invoke(null)
}
