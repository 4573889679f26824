package app.util2

/**
 * A LiveData value meant to be acted on once, such as a toast or a navigation.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    /** The content the first time, null afterwards. */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
