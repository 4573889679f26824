package app.sink

import java.io.EOFException
import java.io.IOException
import no.c
import no.h_2
import no.z_2

/**
 * Only the first IOException reaches onException; after it, every call returns without reaching
 * the delegate.
 */
open class ErrorSuppressingSink(delegate: z_2, private val onException: (IOException) -> Unit) :
    h_2(delegate) {

    private var failed = false

    @Throws(EOFException::class)
    override fun A(source: c, byteCount: Long) {
        if (failed) {
            // Skips byteCount from source rather than leaving it unread.
            source.skip(byteCount)
        } else {
            try {
                super.A(source, byteCount)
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
