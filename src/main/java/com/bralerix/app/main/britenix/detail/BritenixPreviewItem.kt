package com.bralerix.app.main.britenix.detail

import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.common.Item

/** One text of a britenix item on its detail page. */
data class BritenixPreviewItem(val content: BritenixContent) : Item
