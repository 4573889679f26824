package com.bralerix.app.data.model.common

/** The loading row at the end of a paged list; hasShow is set once the row is shown. */
class LoadingViewItem(var hasShow: Boolean) : Item
