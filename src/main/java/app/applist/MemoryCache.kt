/*
 * Holds values of any type by string key in a concurrent map. The typed getters remove the entry
 * by default, so a value passed through here is normally read once.
 */
package app.applist

import java.util.concurrent.ConcurrentHashMap

object MemoryCache {
    private val cacheMap = ConcurrentHashMap<String, Any>()

    fun <T> getValue(key: String, remove: Boolean): T? {
        val data = cacheMap[key]
        if (remove) {
            cacheMap.remove(key)
        }
        // T is erased, so this cast checks nothing, and a wrong T shows up later as a
        // ClassCastException where the value is used.
        return data as? T
    }

    /**
     * The entry is removed even when it is not a List, and then defValue is returned. Element
     * types are not checked.
     */
    fun <T> getList(key: String, defValue: List<T> = emptyList(), remove: Boolean = true): List<T> =
        getValue<Any>(key, remove)?.let { value ->
            (value as? List<T>)?.let {
                return it
            }
        } ?: defValue


    fun <T : Any> getObject(key: String, defValue: T? = null, remove: Boolean = true): T? =
        getValue<Any>(key, remove)?.let { it as? T } ?: defValue

    fun put(key: String, value: Any): MemoryCache {
        cacheMap[key] = value
        return this
    }
}
