package activityutil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

/**
 * Extras that travel between screens: the page that opened a screen (kept in the "page_name"
 * extra that track specs read, see [source]), the referring page, and parcelable items; plus the
 * plain mail and link intents of the settings page.
 */
object IntentUtils {
    private const val EXTRA_REFERRER = "referrer"

    fun putSource(intent: Intent, source: String) {
        intent.source = source
    }

    fun setSource(intent: Intent, source: String) = putSource(intent, source)

    fun putSource(args: Bundle, source: String) {
        args.putString(EXTRA_PAGE_NAME, source)
    }

    fun getSourceFrom(intent: Intent): String = intent.getSource()

    fun putPageName(intent: Intent, pageName: String) {
        intent.putExtra(EXTRA_PAGE_NAME, pageName)
    }

    fun getPageName(intent: Intent): String = intent.extractPageName()

    /** The page name reported with events: "0" when the intent names none. */
    fun getReportPageName(intent: Intent?): String = intent.getPageName()

    fun putReferrer(intent: Intent, pageName: String) {
        intent.putExtra(EXTRA_REFERRER, pageName)
    }

    fun <T : Parcelable> getParcelable(intent: Intent, key: String, clazz: Class<T>): T? =
        intent.getParcelableCompat(key, clazz)

    /**
     * Started from outside the app's activities (the keyboard, a notification): such starts need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    fun isEnterFromOutside(intent: Intent?): Boolean =
        intent != null && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0

    /** The enter ad is shown only when the page was opened from inside the app. */
    fun shouldSkipEnterAd(intent: Intent?): Boolean = isEnterFromOutside(intent)

    fun sendEmail(context: Context, address: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        startSafely(context, intent)
    }

    fun openLink(context: Context, url: String) {
        startSafely(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun startSafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No app on the device handles the intent.
        }
    }
}
