/*
 * Helpers that carry a TrackSpec between screens under the "track_spec" extra and rebuild a fresh
 * TrackSpec whenever one is read back. They also set the unlock fields from a Lock, add string
 * extras, and flatten a spec into a Bundle of strings for TrackReporter. TrackSpecs mirrors each
 * helper as a plain call.
 */
package app.track

import activityutil.extractPageName
import android.content.Intent
import android.os.Bundle
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.model.CoolFontResouce

fun Intent?.putSpecInIntent(spec: TrackSpec) {
    val intent = this ?: return
    intent.putExtra("track_spec", spec)
}

fun Bundle?.putSpecInBundle(spec: TrackSpec) {
    val bundle = this ?: return
    bundle.putParcelable("track_spec", spec)
}

/**
 * A null source leaves the receiver untouched. Otherwise every scalar field is overwritten, and
 * extras are passed to putAll only when the source has some.
 */
fun TrackSpec.copySpec(spec: TrackSpec?) {
    spec ?: return
    pageName = spec.pageName
    type = spec.type
    title = spec.title
    key = spec.key
    isTp = spec.isTp
    unlockType = spec.unlockType
    costCnt = spec.costCnt
    unlockList = spec.unlockList
    target = spec.target
    if (spec.extras.isNotEmpty()) {
        putAll(spec.extras)
    }
}

/**
 * The order of the checks matters. A free lock wins over VIP, and VIP wins over the ads flag.
 * Example: lock.type 2, not VIP, ads=false, cnt=3 gives AD with costCnt 3. With ads=true it gives
 * CA with costCnt 0.
 */
fun TrackSpec.applyUnlockType(lock: Lock, ads: Boolean = false, cnt: Int = 1): TrackSpec {
    when {
        lock.type == 0 -> {
            unlockType = UnlockType.NONE.typeName
            costCnt = -1
        }
        SubscribeManager.isVip() -> {
            unlockType = UnlockType.VIP.typeName
            costCnt = 0
        }
        !ads -> {
            unlockType = UnlockType.AD.typeName
            costCnt = 1 * cnt
        }
        else -> {
            unlockType = UnlockType.CA.typeName
            costCnt = 0
        }
    }
    return this
}

/**
 * This always builds a new TrackSpec and copies into it. A missing extra therefore yields a
 * default spec, not null, and null comes back only for a null intent.
 */
fun Intent?.specFromIntent(): TrackSpec? {
    val intent = this ?: return null
    val temp = intent.getParcelableExtra<TrackSpec>("track_spec")
    val spec = TrackSpec()
    spec.copySpec(temp)
    return spec
}

fun Bundle?.specFromBundle(): TrackSpec? {
    val bundle = this ?: return null
    val temp = bundle.getParcelable<TrackSpec>("track_spec")
    val spec = TrackSpec()
    spec.copySpec(temp)
    return spec
}

/**
 * The fallback is reached only when the intent itself is null.
 */
fun Intent?.specOrDefaultFromIntent(): TrackSpec {
    return (specFromIntent() ?: TrackSpec())
}

fun TrackSpec.putSource(source: String): TrackSpec {
    return putExtra("source", source)
}

fun TrackSpec.putCountValue(value: String): TrackSpec {
    return putExtra("cnt", value)
}
fun TrackSpec.putCount(count: Int): TrackSpec {
    return putExtra("cnt", count.toString())
}

/**
 * If either the intent or the spec is null, nothing changes.
 */
fun TrackSpec?.setPageNameFromIntent(intent: Intent?) {
    if (intent == null) {
        return
    }
    val spec = this ?: return
    spec.pageName = intent.extractPageName()
}

/**
 * Empty strings are omitted, and costCnt is written only when it is 0 or more. So -1 drops
 * "cost_cnt", and 0 sends "0". Extras are written last, so an extra named "title" replaces the
 * field's value.
 */
fun TrackSpec?.toBundle(): Bundle {
    val bundle = Bundle()
    if (this == null) {
        return bundle
    }
    if (pageName.isNotEmpty()) {
        bundle.putString("page_name", pageName)
    }
    if (type.isNotEmpty()) {
        bundle.putString("type", type)
    }
    if (title.isNotEmpty()) {
        bundle.putString("title", title)
    }
    if (key.isNotEmpty()) {
        bundle.putString("key", key)
    }
    if (isTp.isNotEmpty()) {
        bundle.putString("is_tp", isTp)
    }
    if (unlockType.isNotEmpty()) {
        bundle.putString("unlock_type", unlockType)
    }
    if (costCnt >= 0) {
        bundle.putString("cost_cnt", costCnt.toString())
    }
    if (unlockList.isNotEmpty()) {
        bundle.putString("unlock_list", unlockList)
    }
    if (target.isNotEmpty()) {
        bundle.putString("target", target)
    }
    if (extras.isNotEmpty()) {
        for ((key, value) in extras) {
            bundle.putString(key, value)
        }
    }
    return bundle
}

fun TrackSpec?.getSource(): String = this?.getExtra("source") ?: ""

/**
 * A null lock or type 0 gives "free". Any other type gives "vip_ad".
 */
fun lockTag(lock: Lock?): String {
    if (lock == null) {
        return "free"
    }
    if (lock.type == 0) {
        return "free"
    }
    return when (lock.type) {
        else -> "vip_ad"
    }
}

/**
 * Only a resource whose isVip is true is tagged "vip_ad".
 */
fun fontLockTag(resouce: CoolFontResouce?): String {
    if (resouce == null) {
        return "free"
    }
    if (!resouce.isVip) {
        return "free"
    }
    return "vip_ad"
}

/**
 * The functions above in call form, for callers that write `TrackSpecs.fn(receiver, ...)`.
 */
object TrackSpecs {
    fun putSpecInIntent(intent: Intent?, spec: TrackSpec) = intent.putSpecInIntent(spec)
    fun putSpecInBundle(bundle: Bundle?, spec: TrackSpec) = bundle.putSpecInBundle(spec)
    fun copySpec(target: TrackSpec, spec: TrackSpec?) = target.copySpec(spec)
    fun applyUnlockType(spec: TrackSpec, lock: Lock, ads: Boolean = false, unlockedCnt: Int = 1) =
        spec.applyUnlockType(lock, ads, unlockedCnt)
    fun specFromIntent(intent: Intent?) = intent.specFromIntent()
    /**
     * Same result as specFromIntent.
     */
    fun from(intent: Intent?) = intent.specFromIntent()
    fun specFromBundle(bundle: Bundle?) = bundle.specFromBundle()
    fun specOrDefaultFromIntent(intent: Intent?) = intent.specOrDefaultFromIntent()
    fun putSource(spec: TrackSpec, source: String) = spec.putSource(source)
    fun putCountValue(spec: TrackSpec, value: String) = spec.putCountValue(value)
    fun putCount(spec: TrackSpec, count: Int) = spec.putCount(count)
    fun setPageNameFromIntent(spec: TrackSpec?, intent: Intent?) = spec.setPageNameFromIntent(intent)
    fun toBundle(spec: TrackSpec?) = spec.toBundle()
    fun getSource(spec: TrackSpec?) = spec.getSource()
    fun lockTag(lock: Lock?) = app.track.lockTag(lock)
    fun fontLockTag(resouce: CoolFontResouce?) = app.track.fontLockTag(resouce)
}
