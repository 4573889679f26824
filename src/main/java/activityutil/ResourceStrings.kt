package activityutil

import androidx.annotation.StringRes
import com.bralerix.application.AppContext

/** A string of the app's resources, for code that holds no context. */
fun getString(@StringRes id: Int): String = AppContext.getInstance().context.getString(id)

fun getFormatString(@StringRes id: Int, vararg args: Any): String =
    AppContext.getInstance().context.getString(id, *args)
