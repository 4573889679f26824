/*
 * Wraps another sink so that the first IOException from write, flush or close goes to the callback
 * instead of the caller. After that, writes still consume and discard their bytes, and flush and
 * close do nothing.
 */
package app.sink

import java.io.EOFException
import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class ErrorSuppressingSink(delegate: Sink, private val onException: (IOException) -> Unit) :
    ForwardingSink(delegate) {

    /**
     * Set on the first failure and never cleared. Every later call checks it.
     */
    private var failed = false

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping still drains the bytes from the source, so callers see the buffer emptied
            // as if the write had succeeded.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

    override fun close() {
        if (!failed) {
            try {
                super.close()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

    override fun flush() {
        if (!failed) {
            try {
                super.flush()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }
}
