package com.bralerix.app.data.model.common

/** The row shown at the end of a list while its next page loads. */
object LoadingItem : Item

/** The slot of a list where a feed ad goes once one is loaded. */
object AdPlaceholder : Item
