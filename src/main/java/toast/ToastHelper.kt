package toast

import android.widget.Toast
import androidx.annotation.StringRes
import com.bralerix.application.AppContext

/** Toasts over the application context, with the caller's duration. */
object ToastHelper {
    fun show(@StringRes resId: Int, duration: Int) {
        Toast.makeText(AppContext.getInstance().context, resId, duration).show()
    }
}
