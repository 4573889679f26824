/*
 * Builds and sends analytics events for the unlock popup. The fill functions change the given
 * TrackSpec in place: they blank some fields and add source, category and count extras read from
 * LimitUnlockManager. fillSourceTrack and fillSubscriptionTrack return the same instance so calls
 * can be chained, while fillUnlockCount returns nothing. The track functions copy the page name
 * from the intent into the spec and then report it under "ca_unlock_popup" with their action name.
 * Each spec should therefore be filled before it is tracked.
 */
package com.bralerix.app.ui.limit

import android.content.Intent
import com.bralerix.app.track.TrackSpec
import app.track.ContentType
import app.track.TrackReporter
import app.track.TrackSpecs

/**
 * UnlockPopup 埋点统一管理
 */
object UnlockPopupTracker {

    // ── 事件构造 ──────────────────────────────────────────────────────

    /**
     * 填充 TrackSpec 的来源信息
     */
    fun fillSourceTrack(trackSpec: TrackSpec, source: String): TrackSpec {
        // Blanking these fields keeps values left over from earlier use of the spec out of the
        // report.
        trackSpec.setTarget("")
        trackSpec.setTp("")
        trackSpec.setUnlockList("")
        trackSpec.putExtra("source", source)
        trackSpec.putExtra("category", buildCategory())
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    /**
     * 填充 TrackSpec 的订阅页来源信息
     */
    fun fillSubscriptionTrack(trackSpec: TrackSpec): TrackSpec {
        // Type, title and key are cleared here as well, and source is always "subscription_page".
        trackSpec.setType("")
        trackSpec.setTitle("")
        trackSpec.setKey("")
        trackSpec.setTarget("")
        trackSpec.setTp("")
        trackSpec.setUnlockList("")
        trackSpec.putExtra("source", "subscription_page")
        trackSpec.putExtra("category", buildCategory())
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    /**
     * 追加本地缓存的 unlock_cnt
     */
    fun fillUnlockCount(trackSpec: TrackSpec) {
        // The count is read from the cache when this is called, so it shows the cached value at
        // that moment.
        trackSpec.putExtra("unlock_cnt", LimitUnlockManager.cache.watchCount.toString())
    }

    // ── 通用事件（TrackSpecs API）──────────────────────────────────────

    /**
     * 弹窗展示埋点
     */
    fun trackShow(pageIntent: Intent, spec: TrackSpec) {
        // The page name must be set first, because the spec is reported as it stands.
        TrackSpecs.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.trackEvent("ca_unlock_popup", "show", spec)
    }

    fun trackUnlock(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecs.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.trackEvent("ca_unlock_popup", "unlock", spec)
    }

    fun trackCloseClick(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecs.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.trackEvent("ca_unlock_popup", "close_click", spec)
    }

    fun trackUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecs.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.trackEvent("ca_unlock_popup", "unlock_click", spec)
    }

    // ── Internal ──────────────────────────────────────────────────────

    private fun buildCategory(): String {
        // Joins the four type names with underscores in a fixed order, so names A, B, C and D give
        // "A_B_C_D".
        return ContentType.COOL_FONT.getTypeName() + "_" +
            ContentType.TEXT_ART.getTypeName() + "_" +
            ContentType.QUOTE.getTypeName() + "_" +
            ContentType.BRITENIX.getTypeName()
    }
}
