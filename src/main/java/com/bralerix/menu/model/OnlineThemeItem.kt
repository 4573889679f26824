package com.bralerix.menu.model

import com.bralerix.app.data.model.common.Item
import com.kika.kikaguide.moduleBussiness.theme.model.Theme

/** A theme of the store, not on the device yet, as a card of the quick-theme rows. */
class OnlineThemeItem(val theme: Theme) : Item
