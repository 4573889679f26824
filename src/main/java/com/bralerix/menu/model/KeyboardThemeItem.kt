package com.bralerix.menu.model

import app.theme.KeyboardTheme
import com.bralerix.app.data.model.common.Item

/** A theme on the device (built-in, downloaded or DIY) as a card of the quick-theme rows. */
class KeyboardThemeItem(val keyboardTheme: KeyboardTheme) : Item
