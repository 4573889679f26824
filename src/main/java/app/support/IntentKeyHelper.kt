package app.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralerix.utils.IntentPack

/** Packs an intent into an [IntentPack] to travel as an extra, and builds it again. */
object IntentKeyHelper {

    fun saveIntent(intent: Intent): IntentPack {
        return IntentPack().apply {
            intent.component?.className?.let { setClassName(it) }
            extras = Bundle(intent.extras ?: Bundle())
        }
    }

    fun buildIntent(context: Context, pack: IntentPack): Intent {
        val intent = Intent()
        pack.className?.let { intent.setClassName(context, it) }
        pack.extras?.let { intent.putExtras(it) }
        return intent
    }
}
