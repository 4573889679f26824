package com.bralerix.app.ui.ins.list

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightConfig
import com.bralerix.app.data.model.highlight.HighlightItem

/** Clicks of the highlight list: a whole cover set, or one cover (childItem) of it. */
interface OnHighlightItemClickListener {
    fun onChildClick(item: HighlightItem, childItem: Item)
    fun onItemClick(item: HighlightItem)
}

/** Clicks of one cover-set row. */
interface HighlightItemListener {
    fun onItemClick(item: HighlightItem)
    fun onSubItemClick(item: HighlightItem, config: HighlightConfig)
}
