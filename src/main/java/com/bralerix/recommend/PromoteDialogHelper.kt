package com.bralerix.recommend

/** Promotes more content after an unlock, through the recommendation page. */
object PromoteDialogHelper {

    fun onUnlockPromote() {
        RecommendManager.onResourceUnlocked()
    }
}
