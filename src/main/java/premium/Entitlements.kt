package premium

import android.content.Context
import com.bralerix.app.ui.subscribe.SubscribeManager

/**
 * Whether the user has the premium features: a subscription gives them.
 */
object Entitlements {

    @JvmStatic
    fun isPremium(context: Context): Boolean = SubscribeManager.isSubscribed()
}
