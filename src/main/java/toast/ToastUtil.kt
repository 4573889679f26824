package toast

import android.widget.Toast
import androidx.annotation.StringRes
import com.bralerix.application.AppContext

/** Short toasts over the application context. */
object ToastUtil {
    fun show(@StringRes resId: Int) {
        Toast.makeText(AppContext.getInstance().context, resId, Toast.LENGTH_SHORT).show()
    }
}
