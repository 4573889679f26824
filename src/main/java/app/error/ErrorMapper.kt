/*
 * Turns any Throwable into an AppException with a numeric code and a message, so callers deal with
 * a single error type.
 */
package app.error

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

object ErrorMapper {
    @JvmStatic
    fun toAppException(e: Throwable): AppException {
        // The branches are tried in order. ConnectException is a SocketException, so listing it in
        // the first branch gives it code 1001 rather than 1002.
        return when (e) {
            is HttpException, is ConnectException -> AppException(
                e,
                1001
            ).apply { setErrorMessage(e.message) }

            is ServerException -> {
                // A ServerException supplies its own code and message instead of a fixed code.
                AppException(e, e.code()).apply {
                    setErrorMessage(e.errorMessage())
                }
            }

            is SocketException, is UnknownHostException -> {
                AppException(e, 1002).apply { setErrorMessage(e.message) }
            }

            is SocketTimeoutException -> {
                AppException(e, 1003).apply { setErrorMessage(e.message) }
            }

            is InterruptedException -> {
                // Interrupts share code 1003 with socket timeouts.
                AppException(e, 1003).apply { setErrorMessage(e.message) }
            }

            is AppException -> e
            else -> AppException(e, 1000).apply { setErrorMessage(e.message) }
        }
    }
}
