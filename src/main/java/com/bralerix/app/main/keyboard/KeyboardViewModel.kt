/*
 * Keeps the keyboard screen's category list and activation-reminder state as LiveData for the UI
 * to observe. fetchKeyboardsList publishes a starting state, loads categories remotely in
 * viewModelScope, then publishes the result. updateActivateStatus checks input-method readiness
 * and uses a preferences flag so the reminder is raised at most once across launches.
 */
package com.bralerix.app.main.keyboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.process.PrefsUtils
import app.track.ContentType
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import keyboard.extras.SetupWizardManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyboardViewModel : ViewModel() {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    /**
     * The first value is whether the input method is not ready. The second is whether the reminder
     * should be shown on this update.
     */
    private val _showActivateState = MutableLiveData<Pair<Boolean, Boolean>>()
    val showActivateState: LiveData<Pair<Boolean, Boolean>> = _showActivateState

    /**
     * This is loaded once when the instance is created. updateActivateStatus then writes both this
     * field and preferences.
     */
    private var hasShownActivateRemind = PrefsUtils.getBoolean(
        AppContext.instance.context,
        KEY_ACTIVATE_REMIND_SHOWN,
        false
    )

    fun fetchKeyboardsList() {
        // State 1 is published synchronously before loading. It is then replaced by 2 with the
        // list, or by 3 when the list is empty.
        _homeState.value = ViewState(1, emptyList())

        viewModelScope.launch {
            val list = getKeyboardCategories()
            _homeState.value = if (list.isNotEmpty()) {
                ViewState(2, list)
            } else {
                ViewState(3, emptyList())
            }
        }
    }

    private suspend fun getKeyboardCategories(): List<Category> {
        // A null page or null sections both yield an empty list, which the caller reports as state
        // 3.
        return DataSetRemoteDataSource.getPageData("theme", "kbtheme")
            ?.sections?.map { Category.from(it) }
            ?: emptyList()
    }

    fun buildSubscribeTrackSpec(pageName: String): TrackSpec {
        // Only pageName varies. The type, the source extra and the three "0" fields are fixed.
        return TrackSpec().apply {
            this.pageName = pageName
            this.type = ContentType.KEYBOARD.typeName
            this.putExtra("source", "icon")
            this.key = "0"
            this.title = "0"
            this.tp = "0"
        }
    }

    fun updateActivateStatus() {
        val context = AppContext.instance.context
        if (SetupWizardManager.isImeNotReady(context)) {
            if (!hasShownActivateRemind) {
                _showActivateState.value = Pair(true, true)
                hasShownActivateRemind = true
                PrefsUtils.putBoolean(context, KEY_ACTIVATE_REMIND_SHOWN, true)
                // Check the state again after 10 seconds
                viewModelScope.launch {
                    // The flag is already true by the time this runs. So the re-check ends in
                    // (true, false) or (false, false) and schedules nothing further.
                    delay(10000)
                    updateActivateStatus()
                }
            } else {
                _showActivateState.value = Pair(true, false)
            }
        } else {
            _showActivateState.value = Pair(false, false)
        }
    }

    companion object {
        private const val KEY_ACTIVATE_REMIND_SHOWN = "key_activate_remind_shown"
    }
}
