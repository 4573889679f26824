package com.quaberia.diy.theme.res

import android.net.Uri
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

/** What the editor hears from its resource pages: each choice, and the list scrolling up. */
interface ResChangedListener {
    fun onSelectBgItem(uri: Uri?, downloadUrl: String, lock: Lock, prob: Boolean)
    fun onSelectButtonItem(buttonItem: DiyButtonItem?)
    fun onSelectFontItem(fontItem: DiyFontInfoItem?)
    fun onSelectButtonEffectItem(buttonEffectItem: ButtonEffectItem?)
    fun onSelectSoundItem(soundItem: DiySoundItem?)
    fun onScrollingUp(dy: Int)
}
