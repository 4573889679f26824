package app.util2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Runs the block only when the fragment is added and its lifecycle is at least STARTED; in any
 * other state the block is dropped, not deferred.
 */
internal fun Fragment.runIfStarted(block:()->Unit){
    if (!isAdded)
        return
    if (lifecycle.currentState == Lifecycle.State.DESTROYED)
        return
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        block()
}
