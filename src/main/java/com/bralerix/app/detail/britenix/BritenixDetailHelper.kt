package com.bralerix.app.detail.britenix

import activityutil.IntentUtils
import android.content.Context
import android.content.Intent
import app.britenix.BritenixType

/**
 * Opens a britenix item's detail page from outside the Font tab (the keyboard's britenix page):
 * kaomoji groups open their group page, text art and quotes their item page, as the Font tab does.
 */
object BritenixDetailHelper {

    /** The detail page's intent for the item key and type, or null for an unknown type. */
    fun createIntent(context: Context, key: String, type: Int, pageName: String): Intent? {
        val detailClass = when (BritenixType.fromValue(type)) {
            BritenixType.BRITENIX -> BriteNixContentActivity::class.java
            BritenixType.TEXT_ART, BritenixType.QUOTE -> KaoMjiQTContentActivity::class.java
            null -> return null
        }
        val intent = Intent(context, detailClass)
        intent.putExtra("res_key", key)
        intent.putExtra("res_type", type)
        IntentUtils.putPageName(intent, pageName)
        return intent
    }
}
