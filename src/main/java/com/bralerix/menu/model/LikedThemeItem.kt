package com.bralerix.menu.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.theme.like.ThemeLike

/** A liked theme as a card of the quick-theme rows. */
class LikedThemeItem(val themeLike: ThemeLike) : Item
