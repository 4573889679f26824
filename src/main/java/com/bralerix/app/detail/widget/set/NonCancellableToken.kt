/*
 * A Play services cancellation token that never reports a cancellation and drops every listener,
 * so a request made with it cannot be cancelled.
 */
package com.bralerix.app.detail.widget.set

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

class NonCancellableToken : CancellationToken() {
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
        return this
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}
