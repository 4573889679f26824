/*
 * True only when every listed permission is currently granted; an empty array gives true, because
 * all on an empty collection is true.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal fun hasAllPermissions(context: Context, permissions: Array<out String>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
