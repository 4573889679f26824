package com.bralerix.app.data.model.ins.story

import com.bralerix.app.data.model.common.Item

/** The story-editor banner at the top of the first highlight list: its picture. */
class StoryBannerItem(val banner: Int) : Item
