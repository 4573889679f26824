package com.bralerix.app.data.model.common

/**
 * How a resource is locked, as the content server sends it: type 0 is free, any other type needs
 * a subscription or a rewarded video.
 */
data class Lock(val type: Int = 0) {
    companion object {
        val DEFAULT = Lock(0)
        val VIDEO = Lock(1)
    }
}

/** A missing lock counts as free, as lockTag reports it. */
fun Lock?.isFree(): Boolean = this == null || type == 0
