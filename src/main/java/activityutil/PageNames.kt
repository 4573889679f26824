package activityutil

import android.content.Intent
import android.os.Bundle

/** Extra naming the page that opened a screen; track specs take their pageName from it. */
const val EXTRA_PAGE_NAME = "page_name"

/** The "page_name" extra of this intent, or "" when there is none. */
fun Intent.extractPageName(): String = getStringExtra(EXTRA_PAGE_NAME).orEmpty()

/** The "page_name" extra of this intent; null when there is none. */
fun Intent.pageNameExtra(): String? = getStringExtra(EXTRA_PAGE_NAME)

/** Puts the "page_name" extra and returns this intent. */
fun Intent.putPageNameExtra(pageName: String): Intent = putExtra(EXTRA_PAGE_NAME, pageName)

/** The "page_name" extra of this intent, or "0" (no page) when there is none or no intent. */
fun Intent?.getPageName(): String = this?.getStringExtra(EXTRA_PAGE_NAME) ?: "0"

/** The page that opened this screen (see [source]). */
fun Intent.getSource(): String = extractPageName()

/** The source page a fragment was created for (its "key_source" argument), or "0" when there is none. */
fun getPageName(arguments: Bundle?): String = arguments?.getString("key_source") ?: "0"
