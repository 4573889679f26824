package app.track

import android.content.Intent
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager

/**
 * Tracker for the apply popup ("rs_apply_popup"), the detail page ("rs_detail_page")
 * and the unlock popup ("rs_unlock_popup").
 */
object ApplyTracker {

    /**
     * Builds a [TrackSpec] for apply tracking:
     *
     *   - type  <- resType.typeName
     *   - title <- when (WALLPAPER) wallContent?.title else themePackItem.title
     *   - key   <- when (WALLPAPER) wallContent?.key   else themePackItem.key
     *   - isTp  <- themePackItem.title ?: "0"
     *   - unlockList <- lockTag(themePackItem.lock)
     *   - target("0")
     *   - widget category extra (WIDGET only): WidgetTypeJoiner.joinTypes(widgetContent.widgetConfigs)
     */
    fun createSpec(resType: ContentType, themePackItem: ThemePackItem): TrackSpec {
        // Each call returns a new spec; unlockType, costCnt and any extras other than "category"
        // are left as TrackSpec creates them.
        val spec = TrackSpec()
        spec.type = resType.typeName

        // For WALLPAPER a missing wallContent gives an empty title rather than the pack title;
        // orEmpty turns null into "".
        spec.title = when (resType) {
            ContentType.WALLPAPER -> themePackItem.wallContent?.title
            else -> themePackItem.title
        }.orEmpty()

        spec.key = when (resType) {
            ContentType.WALLPAPER -> themePackItem.wallContent?.key
            else -> themePackItem.key
        }.orEmpty()

        // isTp holds the pack title itself, not a flag; "0" appears only when the title is null,
        // so an empty title stays empty.
        spec.isTp = themePackItem.title ?: "0"
        spec.unlockList = lockTag(themePackItem.lock)
        spec.target = "0"

        // The "category" extra is added only for WIDGET with at least one config; null or empty
        // configs leave no such key, so none is sent.
        if (resType == ContentType.WIDGET) {
            val configs = themePackItem.widgetContent?.widgetConfigs
            if (!configs.isNullOrEmpty()) {
                spec.putExtra("category", WidgetTypeJoiner.joinTypes(configs))
            }
        }
        return spec
    }

    /** Decides whether the apply is unlocked for free or for a VIP subscriber. */
    fun isFreeOrSubscribed(lock: Lock?): Boolean {
        // A null lock counts as locked here, while lockTag reports a null lock as "free". Lock
        // type 0 or a VIP subscription is enough to return true.
        return (lock != null && lock.type == 0) || SubscribeManager.isVip()
    }

    /**
     * Apply-popup tracking: "rs_apply_popup".
     * The pageName is set from [pageIntent] only when the spec has none yet.
     */
    fun trackApplyPopupShow(pageIntent: Intent, spec: TrackSpec) {
        // Keeps a pageName the caller already set, unlike the detail and unlock-popup functions,
        // which always overwrite it.
        if (spec.pageName.isEmpty()) {
            spec.setPageNameFromIntent(pageIntent)
        }
        TrackReporter.trackEvent("rs_apply_popup", "show", spec)
    }

    /** Apply-popup tracking: "rs_apply_popup"/"set_click". pageName precondition same as above. */
    fun trackApplyPopupSetClick(pageIntent: Intent, spec: TrackSpec) {
        if (spec.pageName.isEmpty()) {
            spec.setPageNameFromIntent(pageIntent)
        }
        TrackReporter.trackEvent("rs_apply_popup", "set_click", spec)
    }

    /**
     * The functions below always overwrite the pageName of the caller's [spec] with the one
     * taken from the page intent.
     */
    // detail_page analytics
    /** Detail-page tracking: "rs_detail_page"/"show". */
    fun trackDetailShow(pageIntent: Intent, spec: TrackSpec) {
        // This changes the caller's spec, so the new pageName stays on it for later events.
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "show", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"apply". */
    fun trackDetailApply(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "apply", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"unlock_click". */
    fun trackDetailUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "unlock_click", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"unlock". */
    fun trackDetailUnlock(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "unlock", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"letter_click". */
    fun trackDetailLetterClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "letter_click", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"share_click". */
    fun trackDetailShareClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "share_click", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"enter_click". */
    fun trackDetailEnterClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "enter_click", spec)
    }

    /** Detail-page tracking: "rs_detail_page"/"apply_click". */
    fun trackDetailApplyClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_detail_page", "apply_click", spec)
    }

    // unlock_popup analytics
    /** Unlock-popup tracking: "rs_unlock_popup"/"show". */
    fun trackUnlockPopupShow(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_unlock_popup", "show", spec)
    }

    /** Unlock-popup tracking: "rs_unlock_popup"/"unlock_click". */
    fun trackUnlockPopupUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_unlock_popup", "unlock_click", spec)
    }

    /**
     * item is an event name the caller passes in (e.g. "apply_click").
     */
    fun trackUnlockPopupClick(item: String, pageIntent: Intent, spec: TrackSpec) {
        // item is sent unchanged as the event item, so the reported event name is
        // "rs_unlock_popup_" followed by item.
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.trackEvent("rs_unlock_popup", item, spec)
    }

    /** Unlock-popup tracking: "rs_unlock_popup"/"apply_click". one-line delegation to [trackUnlockPopupClick]. */
    fun trackUnlockPopupApplyClick(pageIntent: Intent, spec: TrackSpec) {
        trackUnlockPopupClick("apply_click", pageIntent, spec)
    }
}
