package com.quaberia.diy.theme.complete

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

/** A click on a part of the unlock list. */
interface DiyUnlockClickListener {
    fun onItemClick(item: DiyUnlockItem)
}
