package com.bralerix.app.main.keyboard.unlock

import com.bralerix.app.track.TrackSpec

/**
 * A page that unlocks several resources at once through [BatchUnlockBottomSheetFragment], one
 * rewarded ad each.
 */
interface BatchResourcePage : ResourcePage {

    /** index is the zero-based place of the resource the last reward unlocked. */
    fun batchUnlockResource(index: Int)

    fun batchApplyResource()

    fun buildVipTrackSpec(): TrackSpec

    fun onUnlockDismissed()
}
