package com.kk.widget.manager

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

/** A token that is never cancelled: the location request runs until it succeeds or fails. */
class LocationCancellationToken : CancellationToken() {
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
        CancellationTokenSource().token

    override fun isCancellationRequested(): Boolean = false
}
