package activityutil

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Factories for the app's view models, which take the application as their only argument. */
object ViewModelFactories {

    fun create(activity: ComponentActivity): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)

    fun create(fragment: Fragment): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().application)
}
