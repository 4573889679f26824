package activityutil

import android.content.Intent

/** Where the app was opened from: the "open_type" extra, "icon" for a plain launch. */
fun Intent.getSourceType(): String = getStringExtra("open_type") ?: "icon"
