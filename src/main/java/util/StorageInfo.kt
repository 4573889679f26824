package util

import android.content.Context
import android.os.Environment
import android.os.StatFs

/** Total and free bytes of the internal storage, as read at one moment. */
class StorageInfo(val total: Float, val free: Float) {
    companion object {
        fun snapshot(context: Context): StorageInfo {
            val stat = StatFs(Environment.getDataDirectory().path)
            return StorageInfo(stat.totalBytes.toFloat(), stat.availableBytes.toFloat())
        }
    }
}
