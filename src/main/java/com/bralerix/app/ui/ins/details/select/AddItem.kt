package com.bralerix.app.ui.ins.details.select

import com.bralerix.app.data.model.common.Item

/** The "add" row of the select list; HighlightSelectAdapter shows it with item_highlight_select_add. */
class AddItem : Item
