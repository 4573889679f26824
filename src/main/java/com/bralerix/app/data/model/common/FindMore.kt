package com.bralerix.app.data.model.common

/** The "find more" row at the end of a recommended list. */
object FindMore
