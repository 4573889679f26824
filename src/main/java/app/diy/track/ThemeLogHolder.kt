package app.diy.track

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

/** File housekeeping of the DIY theme resources, and the notice that a DIY theme was created. */
object ThemeLogHolder {

    private val themeChanged = MutableLiveData<Boolean>()

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    /** True once a DIY theme was created: the downloaded-keyboards page reloads its custom themes. */
    fun themeChangedEvent(): LiveData<Boolean> = themeChanged

    fun onThemeCreated() {
        themeChanged.value = true
    }

    /** The complete page's name for the same notice. */
    fun onApply() = onThemeCreated()
}
