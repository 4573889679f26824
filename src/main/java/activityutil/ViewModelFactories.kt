package activityutil

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factories for the app's view models, which take the application as their only argument, or the
 * activity's intent (a screen whose model reads its launch extras).
 */
object ViewModelFactories {

    fun create(activity: ComponentActivity): ViewModelProvider.Factory {
        val appFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val intentConstructor = modelClass.constructors.firstOrNull {
                    it.parameterTypes.contentEquals(arrayOf(Intent::class.java))
                } ?: return appFactory.create(modelClass)
                return modelClass.cast(intentConstructor.newInstance(activity.intent))!!
            }
        }
    }

    fun create(fragment: Fragment): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().application)
}
