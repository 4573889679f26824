package com.bralerix.app.data.model.common

/**
 * A screen's load state and its data. Each screen gives state its own codes; most use 1 loading,
 * 2 loaded and 3 error.
 */
data class ViewState<T>(val state: Int, val date: T)
