/*
 * Publishes the keypress volume from the settings service as LiveData and writes changes back. The
 * initial value is read on the IO dispatcher when the view model is built and is then exposed
 * through currentSysVolume. setKeyboardSoundVolume stores a new value on IO but does not update
 * the LiveData, so observers keep seeing the value read at start.
 */
package com.bralerix.sound.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.keyboard.emoji.KeyboardSettings
import app.process.FloatUtils
import app.service.ServiceRouter
import app.service.ServiceType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyboardSoundTryViewModel:ViewModel() {
    private val _currentSysVolume = MutableLiveData<Float>()
    val currentSysVolume: LiveData<Float> = _currentSysVolume

    init {
        viewModelScope.launch {
            val soundVolumeJob = async { getSoundVolume() }
            // await resumes on viewModelScope's main dispatcher, so setting value directly instead
            // of calling postValue is allowed here.
            _currentSysVolume.value = soundVolumeJob.await()
        }
    }

    private suspend fun getSoundVolume():Float{
        return withContext(Dispatchers.IO){
            var vol = ServiceRouter.get<KeyboardSettings>(ServiceType.SERVICE_SETTING).keypressVolume
            // A stored volume equal to -1 is reported as 0.5. The comparison goes through
            // FloatUtils.isEqual rather than ==.
            if (FloatUtils.isEqual(vol, -1f)) vol = 0.5f
            return@withContext vol
        }
    }

    fun setKeyboardSoundVolume(volume: Float) {
        viewModelScope.launch(Dispatchers.IO){
            val settings = ServiceRouter.get<KeyboardSettings>(ServiceType.SERVICE_SETTING)
            settings.keypressVolume = volume
        }
    }
}
