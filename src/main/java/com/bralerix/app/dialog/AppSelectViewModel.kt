/*
 * Holds the app list for the picker. The init block publishes the unfiltered list. Each search
 * call starts a coroutine that fetches the list from AppListManager and publishes the filtered
 * result.
 */
package com.bralerix.app.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.applist.AppListManager
import com.bralerix.app.data.model.icon.AppInfo
import kotlinx.coroutines.launch

class AppSelectViewModel(application: Application) : AndroidViewModel(application) {

    private val _items = MutableLiveData<List<AppInfo>>()
    val items: LiveData<List<AppInfo>> = _items

    init {
        search(null)
    }

    fun search(name: String?) {
        viewModelScope.launch {
            val list = AppListManager.getAppList(getApplication())
            _items.value = list.filter {
                // A null or blank name keeps every app. Otherwise an app is kept only if its whole
                // appName matches the name, ignoring case, so "maps" keeps "Maps" but not "Map
                // Tools".
                name.isNullOrBlank() || it.appName.equals(name, true)
            }
        }
    }
}
