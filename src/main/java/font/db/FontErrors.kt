package font.db

/** A failed Result carrying the message of what was not found. */
fun <T> failureResult(message: String): Result<T> = Result.failure(IllegalStateException(message))
