package com.bralerix.emoticon.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmoticonContentViewModelFactory(
    val intent: Intent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so this factory always builds EmoticonContentViewModel from
        // the Intent it was given.
        return EmoticonContentViewModel(intent) as T
    }

}
