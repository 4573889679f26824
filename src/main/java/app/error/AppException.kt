package app.error

/**
 * Wraps the cause with a numeric code; the message is attached afterwards through setErrorMessage.
 */
class AppException(private val throwable: Throwable, val code: Int) : Exception(throwable) {
    private var errorMessage: String? = null

    /** The message the mapper attached, else the cause's. */
    override val message: String? get() = errorMessage ?: super.message

    @JvmName("setErrorMessage")
    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }



}
