package activityutil

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The parcelable extra under key, read the way the running platform version supports. */
fun <T : Parcelable> Intent.getParcelableCompat(key: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, key, clazz)
