/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields on each call.
 */
package com.kk.widget.library

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // Precondition: ownerProducer must return a ViewModelStoreOwner; any other value, or null,
        // makes this cast throw.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
