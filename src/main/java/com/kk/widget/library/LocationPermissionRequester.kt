/*
 * Function object that, when invoked, asks the fragment for the fine and coarse location
 * permissions.
 */
package com.kk.widget.library

import androidx.fragment.app.Fragment

internal class LocationPermissionRequester(private val fragment: Fragment) : () -> Unit {
    override operator fun invoke() {
        // 1111 is the request code that comes back in the fragment's permission result callback.
        fragment.requestPermissions(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1111
        )
    }
}
