/*
 * Reads a raw resource as text line by line and appends a newline after each line. Both I/O
 * failures and missing resources are rethrown as RuntimeException carrying the resource id.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

internal fun readRawResource(context: Context, @RawRes resourceId: Int): String {
    val r = StringBuilder()
    try {
        val inputStream: InputStream = context.resources.openRawResource(resourceId)
        // InputStreamReader uses the platform default charset, which on Android is UTF-8.
        val br = BufferedReader(InputStreamReader(inputStream))
        var line: String?
        br.use {
            // readLine splits on \n, \r or \r\n, and each line is rewritten ending in \n, so CRLF
            // input comes out with LF endings.
            while (br.readLine().also { line = it } != null) {
                r.append(line).append('\n')
            }
        }
    } catch (e: IOException) {
        throw RuntimeException("Could not open resource: $resourceId", e)
    } catch (e: Resources.NotFoundException) {
        throw RuntimeException("Resource not found: $resourceId", e)
    }
    return r.toString()
}
