/*
 * Loads the content a push dialog shows and exposes it as LiveData. Each fetch runs in
 * viewModelScope, sets the shared loading flag, awaits DataSetRemoteDataSource, publishes the
 * nullable result and then clears the flag. Because the flag is shared, two fetches running at
 * once clear it as soon as the first one ends.
 */
package com.bralerix.app.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.toCoolFontResource
import kotlinx.coroutines.launch

class PushViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading
    private val _coolFont = MutableLiveData<CoolFontResouce?>()
    val coolFont: LiveData<CoolFontResouce?> get() = _coolFont
    private val _keyboardDetail = MutableLiveData<KeyboardDetail?>()
    val keyboardDetail: LiveData<KeyboardDetail?> get() = _keyboardDetail
    private val _themePack = MutableLiveData<ThemePackItem?>()
    val themePack: LiveData<ThemePackItem?> get() = _themePack

    fun fetchCoolFont(key: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly.
            _loading.value = true
            val item = DataSetRemoteDataSource.getCoolFontItemData(key)
            _coolFont.value = item.toCoolFontResource()
            _loading.value = false
        }
    }

    fun fetchKeyboardTheme(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val item = DataSetRemoteDataSource.getResourceData(key)
            // A null item publishes a null detail instead of calling KeyboardDetail.from.
            _keyboardDetail.value = item?.run { KeyboardDetail.from(this) }
            _loading.value = false
        }
    }

    fun fetchThemePack(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val detail = DataSetRemoteDataSource.getThemePackDetail(key)
            // A null detail publishes null, and observers such as the theme pack dialog must
            // handle that.
            _themePack.value = detail?.item
            _loading.value = false
        }
    }

}
