/*
 * Supplies the activity's own ViewModelStore as a function, so ViewModelLazy scopes view models to
 * that activity.
 */
package com.quaberia.diy.theme.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
