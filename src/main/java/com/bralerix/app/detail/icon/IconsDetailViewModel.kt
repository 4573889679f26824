package com.bralerix.app.detail.icon

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import activityutil.IntentUtils
import icon.ListNabIcon
import app.applist.AppListManager
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import app.data.source.LocalDataSource
import app.track.ApplyTracker
import app.track.ContentType
import app.track.TrackSpecs

import kotlinx.coroutines.launch

class IconsDetailViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val AD_INDEX = 1
    }

    private var themePackItem: ThemePackItem? = null
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items
    /**
     * Joins titles with "_", e.g. ["A", "B", "C"] gives "A_B_C". Null or empty input gives "", and
     * a single icon gives its own title, which may be null.
     */
    private fun buildIconsTarget(iconList: List<Icon>?): String? {
        if (iconList == null || iconList.isEmpty()) return ""
        return iconList.let {
            if (it.size == 1) it[0].title else {
                val builder = StringBuilder()
                it.forEachIndexed { index, icon ->
                    builder.append(icon.title)
                    if (index != it.size - 1) builder.append("_")
                }
                builder.toString()
            }
        }
    }

    /**
     * Before attach runs, title falls back to "" and key to "0".
     */
    fun buildIconParams(intent: Intent?, icon: Icon): TrackSpec {
        val spec = TrackSpecs.specOrDefaultFromIntent(intent)
        spec.type = ContentType.ICON.typeName
        spec.title = themePackItem?.title?: ""
        spec.key = themePackItem?.key ?: "0"
        // An "icon_page" source records "0". Any other page, or a null intent, records the pack
        // title, or "0" if no pack is attached.
        spec.tp = if (intent?.let { return@let IntentUtils.getPageName(it) } != "icon_page") themePackItem?.title ?: "0" else "0"
        spec.target = icon.title ?: ""
        spec.unlockList = TrackSpecs.lockTag(themePackItem?.lock)
        return spec
    }

    fun buildIconsParams(
        intent: Intent?, icons: List<Icon>?, unlockedCnt: Int, cnt: Int
    ): TrackSpec {
        val spec = TrackSpecs.specOrDefaultFromIntent(intent)
        spec.type = ContentType.ICON.typeName
        spec.title = themePackItem?.title?: ""
        spec.key = themePackItem?.key ?: "0"
        spec.tp = if (intent?.let { return@let IntentUtils.getPageName(it) } != "icon_page") themePackItem?.title ?: "0" else "0"
        spec.target = buildIconsTarget(icons) ?: ""
        spec.unlockList = TrackSpecs.lockTag(themePackItem?.lock)
        spec.putExtra("cnt", cnt.toString())
        spec.putExtra("unlock_cnt", unlockedCnt.toString())
        return spec
    }

    private fun loadIcons(list: List<Icon>, subscribed: Boolean) {
        viewModelScope.launch {
            val unlockedIcons = LocalDataSource.getUnlockedIcons()
            // map mutates and returns the same Icon objects, so callers holding the input list see
            // the new unlocked flags.
            val fixedList = list.map { icon ->
                icon.unlocked =
                    subscribed || unlockedIcons.any { unlockedIcon -> unlockedIcon.url == icon.url }
                return@map icon
            }
            val appList = AppListManager.getAppList(getApplication())
            val result = mutableListOf<Item>()
            fixedList.forEach { icon ->
                if (icon.url?.startsWith("https") == true) {
                    val installed = appList.find {
                        it.activityInfo.applicationInfo.packageName == icon.target
                    }
                    icon.appInfo = installed
                    if (installed != null) {
                        // Icons whose target package is installed move to the front, in reverse of
                        // their input order.
                        result.add(0, icon)
                    } else {
                        result.add(icon)
                    }
                }
            }
            val nativeAd =
                if (SubscribeManager.isSubscribed()) null else ListNabIcon.getNativeAd()
            // With more than two icons the ad goes second, e.g. [A, B, C] becomes [A, ad, B, C];
            // otherwise it is appended, e.g. [A, B, ad]. The slot is added even when nativeAd is
            // null.
            if (result.size > 2) {
                result.add(AD_INDEX, NativeAdItem(nativeAd))
            } else {
                result.add(NativeAdItem(nativeAd))
            }
            _items.value = result
        }

    }

    /**
     * All report methods do nothing when the intent is null.
     */
    fun reportIconShow(intent: Intent?, list: List<Icon>?) {
        intent?.let {
            // Only unlocked icons go into the target, while cnt counts the whole list.
            val unlockedIcons = list?.filter { it.unlocked }
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconsParams(
                    intent,
                    unlockedIcons,
                    unlockedIcons?.size ?: 0,
                    list?.size ?: 0
                ),
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedCnt = unlockedIcons?.size ?: 0
            )
            ApplyTracker.trackDetailShow(intent, trackSpec)
        }
    }

    fun reportApplyClick(intent: Intent?, icon: Icon) {
        intent?.let {
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconParams(intent, icon),
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailApplyClick(intent, trackSpec)
        }
    }

    fun reportApplied(intent: Intent?, icon: Icon) {
        intent?.let {
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconParams(it, icon),
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailApply(intent, trackSpec)
        }
    }

    fun reportApplied(
        intent: Intent?, unlockedIcons: List<Icon>, appliedIcons: List<Icon>
    ) {
        intent?.let {
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconsParams(
                    intent,
                    appliedIcons,
                    unlockedIcons.size,
                    appliedIcons.size
                ),
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedCnt = unlockedIcons.size
            )
            ApplyTracker.trackDetailApply(intent, trackSpec)
        }
    }

    /**
     * Here cnt is the number of icons to install, while the target lists only the unlocked ones.
     */
    fun reportApplyClick(intent: Intent?, unlockedIcons: List<Icon>, toBeInstalledIcons: List<Icon>) {
        intent?.let {
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconsParams(
                    intent,
                    unlockedIcons,
                    unlockedIcons.size,
                    toBeInstalledIcons.size
                ),
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedCnt = unlockedIcons.size
            )
            ApplyTracker.trackDetailApplyClick(intent, trackSpec)
        }
    }

    /**
     * The unlocked count is always 0 here, and cnt is the number of icons being unlocked.
     */
    fun reportUnlockClick(intent: Intent?, unlockingIcons: List<Icon>) {
        intent?.let {
            val trackSpec =
                buildIconsParams(intent, unlockingIcons, 0, unlockingIcons.size)
            ApplyTracker.trackDetailUnlockClick(intent, trackSpec)
        }
    }

    fun reportUnlockClick(intent: Intent?, icon: Icon) {
        intent?.let {
            val trackSpec = buildIconParams(intent, icon)
            ApplyTracker.trackDetailUnlockClick(intent, trackSpec)
        }
    }

    fun reportUnlocked(intent: Intent?, unlockingIcons: List<Icon>) {
        intent?.let {
            val unlockedIcons = unlockingIcons.filter { it.unlocked }
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconsParams(intent, unlockedIcons, unlockedIcons.size, unlockingIcons.size),
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedCnt = unlockedIcons.size
            )
            ApplyTracker.trackDetailUnlock(intent, trackSpec)
        }
    }

    fun reportUnlocked(intent: Intent?, icon: Icon) {
        intent?.let {
            val trackSpec = TrackSpecs.applyUnlockType(
                buildIconParams(intent, icon),
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailUnlock(intent, trackSpec)
        }
    }

    fun attach(item: ThemePackItem) {
        themePackItem = item
        // A lock type of 0, or an active subscription, marks every icon unlocked.
        val hasAccess = item.lock?.type == 0 || SubscribeManager.isSubscribed()
        loadIcons(item.iconContent?.iconConfigs ?: emptyList(), hasAccess)
    }

    fun onSubscribeChange() {
        if (SubscribeManager.isSubscribed()) {
            // the current list is updated in place
            val items = (_items.value ?: return) as MutableList<Item>
            items.forEach {
                if (it is Icon && !it.unlocked) it.unlocked = true
            }
            val adIndex = items.indexOfFirst { it is NativeAdItem }
            if (adIndex != -1) {
                // Subscribers get an ad slot with no ad, matching what loadIcons builds when
                // subscribed.
                items[adIndex] = NativeAdItem(null)
            }
            // Reassigning the same list instance is what notifies observers of the in-place edits.
            _items.value = items
        }
    }

    /**
     * Only persists the unlock; the published items are not refreshed here.
     */
    fun unlockIcon(icon: Icon) {
        viewModelScope.launch {
            LocalDataSource.unlockIcon(icon)
        }
    }
}
