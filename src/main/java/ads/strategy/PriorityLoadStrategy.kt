package ads.strategy

import android.os.Handler
import android.os.Looper
import com.kk.adpack.config.AdUnit

/**
 * An ad is enough once no unit still loading has a higher priority. timeoutMillis after a round
 * starts the timeout listener is called, so the scene can settle for what it has cached.
 */
class PriorityLoadStrategy(private val timeoutMillis: Long) : LoadStrategy {
    private val handler = Handler(Looper.getMainLooper())
    private var timeoutListener: (() -> Unit)? = null
    private val timeout = Runnable { timeoutListener?.invoke() }

    fun setTimeoutListener(listener: () -> Unit) {
        timeoutListener = listener
    }

    override fun reset() {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, timeoutMillis)
    }

    override fun shouldRefill(adUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean {
        return loadingAdUnits.none { it.priority > adUnit.priority }
    }
}
