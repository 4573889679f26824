/*
 * Function object that, when invoked, opens the device location settings through
 * BatteryWidgetStore for the given activity.
 */
package com.kk.widget.library

import androidx.fragment.app.FragmentActivity
import util.BatteryWidgetStore

internal class LocationSettingsOpener(private val fragmentActivity: FragmentActivity) : () -> Unit {
    override operator fun invoke() {
        BatteryWidgetStore.openLocationSettings(fragmentActivity)
    }
}
