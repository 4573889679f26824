package app.error

/**
 * An error answer from the app's server: its own code and message, which ErrorMapper keeps.
 */
class ServerException(private val code: Int, private val errorMessage: String?) :
    RuntimeException(errorMessage) {

    fun code(): Int = code

    fun errorMessage(): String? = errorMessage
}
