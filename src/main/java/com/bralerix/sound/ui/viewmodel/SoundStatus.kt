package com.bralerix.sound.ui.viewmodel

/** Where a key sound stands on its page: locked for VIP, to download, downloading, to apply, applied. */
enum class SoundStatus {
    PURCHASE,
    DOWNLOAD,
    DOWNLOADING,
    APPLY,
    APPLIED,
}
