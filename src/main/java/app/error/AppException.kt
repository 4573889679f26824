package app.error

/**
 * Wraps the cause with a numeric code; the message is attached afterwards through setErrorMessage.
 */
class AppException(private val throwable: Throwable, private val code: Int) : Exception(throwable) {
    private var errorMessage: String? = null

    @JvmName("setErrorMessage")
    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }



}
