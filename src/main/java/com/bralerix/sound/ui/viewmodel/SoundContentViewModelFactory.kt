/*
 * Builds a SoundContentViewModel from the held Intent for ViewModelProvider, returning it as
 * whatever class is requested.
 */
package com.bralerix.sound.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SoundContentViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SoundContentViewModel(intent) as T
    }

}
