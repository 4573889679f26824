package com.bralerix.app.ui.ins.story.edit.font.adapter

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

/**
 * The font panel's page adapter. Only its listener is written: the panel that hosts the pages and
 * its font-style page are not in the repo.
 */
class StoryFontTabPagerAdapter {

    /** Told of the user's picks on the font panel's pages. */
    interface OnFontItemActionListener {
        fun onTextureSelected(position: Int, item: StoryTextureListItem)
        fun onFontAlphaChange(alpha: Int)
        fun onFontAlphaPicked(alpha: Int)
    }
}
