package com.bralerix.app.main.mine.download.keyboard

import app.theme.KeyboardTheme
import com.bralerix.app.data.model.keyboard.KeyboardListItem

/** Taps on a cell of the keyboard list: an online item, a theme, its delete icon or an action. */
interface KeyboardItemClickListener {
    fun onKeyboardListItemClick(item: KeyboardListItem)

    fun onKeyboardThemeClick(theme: KeyboardTheme)

    fun onKeyboardThemeDeleteClick(theme: KeyboardTheme)

    fun onItemActionClick(actionType: Int)
}
