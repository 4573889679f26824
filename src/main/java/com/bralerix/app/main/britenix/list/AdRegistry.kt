package com.bralerix.app.main.britenix.list

/** A row of the britenix category list: a category, the loading row, or a feed ad in its slot. */
interface AdRegistry

/** The row shown after the categories while the next page loads. */
class LoadingItem : AdRegistry
