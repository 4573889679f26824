package com.quaberia.diy.theme.res.sound.model

import com.bralerix.app.data.model.common.Lock
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/** A key sound in the DIY sound tab. */
class DiySoundItem(val sound: Sound, val lock: Lock) {
    var isLoading = false
}
