/*
 * Supplies a CancellationToken that never requests cancellation and does nothing with listeners
 * registered on it, returning itself.
 */
package com.kk.widget.manager

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

internal class NeverCancelToken : CancellationToken() {

    override fun isCancellationRequested() = false

    override fun onCanceledRequested(listener: OnTokenCanceledListener) = this
}
