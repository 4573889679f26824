package com.bralerix.menu.model

/** The "create your own theme" tile that leads the keyboard menu's theme list. */
class MenuCustomize
