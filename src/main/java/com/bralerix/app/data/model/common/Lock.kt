package com.bralerix.app.data.model.common

/**
 * How a content item is locked; type 0 is free. Only the member the handwriting area needs (the
 * content models are written elsewhere).
 */
data class Lock(val type: Int = 0)
