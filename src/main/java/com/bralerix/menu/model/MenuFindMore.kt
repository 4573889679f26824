package com.bralerix.menu.model

/** The "find more" tile that ends the recommended themes of the keyboard menu. */
class MenuFindMore
