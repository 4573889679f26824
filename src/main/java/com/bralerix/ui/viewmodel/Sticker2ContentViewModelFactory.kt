/*
 * Builds a Sticker2ContentViewModel from the held Intent whatever model class is requested, and
 * casts it to T.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class Sticker2ContentViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = Sticker2ContentViewModel(intent)
        return model as T
    }
}
