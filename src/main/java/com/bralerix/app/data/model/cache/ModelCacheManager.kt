package com.bralerix.app.data.model.cache

/**
 * Keeps the last good value fetched for each key. getAndUpdate fetches again each time; a fetch
 * that gives nothing (null or an empty list) falls back to the kept value, then to [fallback].
 */
abstract class ModelCacheManager<K, V>(private val fallback: V?) {

    private val values = mutableMapOf<K, V>()

    abstract suspend fun fetchData(key: K): V

    suspend fun getAndUpdate(key: K): V {
        val fresh = fetchData(key)
        if (fresh != null && (fresh as? Collection<*>)?.isEmpty() != true) {
            synchronized(values) { values[key] = fresh }
            return fresh
        }
        val kept: V? = synchronized(values) { values[key] }
        @Suppress("UNCHECKED_CAST")
        return (kept ?: fallback ?: fresh) as V
    }
}
