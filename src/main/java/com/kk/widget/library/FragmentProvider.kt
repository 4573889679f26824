/*
 * Wraps one fixed fragment as a no-argument function that returns it on every call.
 */
package com.kk.widget.library

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
