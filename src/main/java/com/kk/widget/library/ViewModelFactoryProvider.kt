/*
 * Supplies a ViewModel factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's default factory.
 */
package com.kk.widget.library

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer runs on every call, so the owner is resolved only when the factory is
        // requested.
        return ownerProducer().let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
