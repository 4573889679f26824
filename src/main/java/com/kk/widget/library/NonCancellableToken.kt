/*
 * CancellationToken for Play services tasks that never reports cancellation, so the task always
 * runs to completion.
 */
package com.kk.widget.library

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

class NonCancellableToken : CancellationToken() {
    /**
     * Registered listeners are dropped and never called; the token returns itself.
     */
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
        return this
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}
