/*
 * Reports unlock and apply analytics events for the font detail page and the unlock popup through
 * TrackReporter. Callers build a TrackSpec with getDefaultSpec or createSpec and pass it to the
 * track methods. Each method copies that spec into a fresh TrackSpec, adds extras for the event,
 * and reports it under a page name and an event name.
 */
package com.bralerix.handwriting.other

import com.bralerix.app.track.TrackSpec
import app.track.TrackReporter as EventTracker
import app.track.UnlockType
import app.track.putSource as applySource
import app.track.copySpec as copyFrom

/**
 * 打点相关
 */
object UnlockTracker {
    private const val PAGE = "rs_detail_page"
    private const val POPUP = "rs_unlock_popup"
    private const val SHOW = "show"
    private const val UNLOCK_CLICK = "unlock_click"
    private const val APPLY = "apply"
    private const val APPLY_CLICK = "apply_click"

    private var pageSource: String = ""
    /**
     * Read only by getDefaultSpec, which stamps it as the spec type.
     */
    private var fontType: String = "ttf"

    fun getDefaultSpec() : TrackSpec{
        return TrackSpec().also {
            it.type = fontType
            it.tp = "0"
            it.target = "0"
            it.unlockList = "vip_ad"
        }
    }
    /**
     * 解锁页面
     */
    fun createSpec(pageName: String, source: String = ""): TrackSpec {
        return TrackSpec().also {
            it.pageName = pageName
            // An empty source, which is the default, leaves the spec without a source.
            if (source.isNotEmpty()) {
                it.applySource(source)
            }

        }
    }

    /**
     * 应用
     */
    fun trackApply(trackSpec: TrackSpec, unlockType: UnlockType) {
        TrackSpec().also {
            // Extras go on the new spec, not on the argument passed in.
            it.copyFrom(trackSpec)
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            // cost_cnt is "0" for a VIP unlock and "1" for any other type, and trackApplyClick and
            // trackUnlock use the same rule.
            it.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")

            EventTracker.trackEvent(PAGE, APPLY, it)
        }
    }

    /**
     * 应用
     */
    fun trackApplyClick(trackSpec: TrackSpec, layout: String, unlockType: UnlockType) {
        TrackSpec().also {
            it.copyFrom(trackSpec)
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            it.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")

            // Reported under the caller's layout name instead of the detail page.
            EventTracker.trackEvent(layout, APPLY_CLICK, it)
        }
    }

    /**
     * 解锁页面
     */
    fun trackUnlockClick(trackSpec: TrackSpec) {
        TrackSpec().also {
            it.copyFrom(trackSpec)

            EventTracker.trackEvent(PAGE, UNLOCK_CLICK, it)
        }
    }


    fun trackUnlockPopupClick(trackSpec: TrackSpec, cnt: Int, unlockType: UnlockType) {
        TrackSpec().also {
            it.copyFrom(trackSpec)
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cost_cnt", "$cnt")
                .putExtra("unlock_type", unlockType.typeName)
            EventTracker.trackEvent(POPUP, UNLOCK_CLICK, it)
        }
    }


    /**
     * 解锁页面
     */
    fun trackShow(trackSpec: TrackSpec) {
        TrackSpec().also {
            it.copyFrom(trackSpec)
            EventTracker.trackEvent(PAGE, SHOW, it)
        }
    }

    /**
     * 解锁页面
     */
    fun trackUnlock(trackSpec: TrackSpec, unlockType: UnlockType) {
        TrackSpec().also {
            it.copyFrom(trackSpec)
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            it.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")

            // The event name is written inline here, since no constant holds "unlock".
            EventTracker.trackEvent(PAGE, "unlock", it)
        }
    }
}
