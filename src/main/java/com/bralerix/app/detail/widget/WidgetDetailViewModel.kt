package com.bralerix.app.detail.widget

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.analytics.ActionLogger
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.app.track.TrackSpec
import app.track.ApplyTracker
import app.track.ContentType
import app.track.TrackSpecs
import com.bralerix.app.ui.subscribe.SubscribeManager
import app.data.source.LocalDataSource
import ads.NativeAdManager
import kotlinx.coroutines.launch

class WidgetDetailViewModel : ViewModel() {
    companion object {
        /**
         * Position at which the ad entry is inserted into the widget list. With five widgets the
         * ad lands at index 2, so it becomes the third row. With two widgets, size 2 is not
         * greater than 2, so it is appended and still ends up at index 2. With one widget it ends
         * up at index 1.
         */
        private const val AD_INDEX = 2
    }

    internal var themePackItem: ThemePackItem? = null
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items
    /**
     * Adapter position of the widget waiting on an unlock ad, with -1 meaning none has been
     * recorded. Clearing the wait flag does not reset it.
     */
    private var currentUnlockPosition = -1
    private var hasWaitUnlockAd = false

    fun getHasWaitAd() = hasWaitUnlockAd

    /**
     * init widget list
     */
    private fun initWidgets(widgets: List<Widget>, unlockAll: Boolean) {
        // The list is built inside a coroutine, so `items` has no value until this finishes and
        // `_items` is published.
        viewModelScope.launch {
            val items = ArrayList<Item>()
            val unlocked = LocalDataSource.getUnlockedWidgets()
            widgets.forEach {
                // When `unlockAll` is true, the stored unlocks are not consulted. Otherwise a
                // widget counts as unlocked if any stored entry has the same key. The passed-in
                // `Widget` objects themselves are mutated.
                val isUnlocked = unlockAll || unlocked.any { clip -> clip.key == it.key }
                it.unlocked = isUnlocked
                items.add(WidgetItem(it))
            }
            // add native ad item
            val adItem = NativeAdItem(
                if (!SubscribeManager.isSubscribed() && NativeAdManager.canShowAd()) NativeAdManager.getNativeAd() else null
            )
            if (items.size > AD_INDEX) {
                items.add(AD_INDEX, adItem)
            } else {
                items.add(adItem)
            }
            _items.value = items
        }
    }

    fun attach(item: ThemePackItem) {
        this.themePackItem = item
        // Either a pack lock of type 0 or an active subscription marks every widget as unlocked.
        val unlockAllClip = (item.lock != null && item.lock!!.type == 0) || SubscribeManager.isSubscribed()
        // A pack without widget content yields a list that holds only the ad entry.
        val widgetConfigs = item.widgetContent?.widgetConfigs ?: emptyList()
        initWidgets(widgetConfigs, unlockAllClip)
    }

    fun onSubscribeChange() {
        if (SubscribeManager.isSubscribed()) {
            (_items.value as MutableList<Item>?)?.let {
                // unlock all widgets
                it.forEach { item ->
                    if (item is WidgetItem) {
                        if (!item.widget.unlocked) {
                            item.widget.unlocked = true
                        }
                    }
                }
                // remove ad view
                val adIndex = it.indexOfFirst { item -> item is NativeAdItem }
                if (adIndex != -1) {
                    // The ad is replaced by an empty entry instead of being removed, so every
                    // widget keeps its position and a stored unlock position stays valid.
                    it[adIndex] = NativeAdItem(null)
                }
                // The same mutated list instance is set again so that observers are notified.
                _items.value = it
            }
        }
    }

    fun unlockWidget(widget: Widget) {
        viewModelScope.launch {
            // Only the stored unlock is written here. `widget.unlocked` and the published list are
            // left unchanged.
            LocalDataSource.unlockWidget(widget)
        }
    }

    fun waitItemUnlock(currentUnlockPosition: Int) {
        this.currentUnlockPosition = currentUnlockPosition
        // The wait flag stays true until `closeWaitUnlock` is called.
        this.hasWaitUnlockAd = true
    }

    fun closeWaitUnlock() {
        this.hasWaitUnlockAd = false
    }

    fun getUnlockItemPosition() = currentUnlockPosition

    fun setCurrentUnlockItemPosition(currentUnlockPosition: Int) {
        this.currentUnlockPosition = currentUnlockPosition
    }

    fun buildWidgetParams(intent: Intent?, widget: Widget, size: WidgetSize): TrackSpec {
        // Starts from the spec carried by the intent, or from a blank spec when there is no
        // intent. The widget-specific fields below then overwrite it.
        val spec = intent?.let {
            TrackSpecs.from(it)
        } ?: TrackSpec()
        spec.type = ContentType.WIDGET.typeName
        spec.title = widget.title.orEmpty()
        spec.key = widget.key.orEmpty()
        spec.tp = themePackItem?.title.orEmpty()
        spec.target = when (size) {
            WidgetSize.SMALL -> "small"
            WidgetSize.MEDIUM -> "medium"
            WidgetSize.LARGE -> "large"
        }
        // Before a pack is attached, `themePackItem` is null and so is the lock passed here.
        spec.unlockList = TrackSpecs.lockTag(themePackItem?.lock)
        spec.putExtra("category", widget.type.toString())
        return spec
    }

    fun reportApplied(intent: Intent?, widget: Widget, size: WidgetSize) {
        if (intent != null) {
            val builder = buildWidgetParams(intent, widget, size)
            val spec = TrackSpecs.applyUnlockType(
                builder,
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailApply(intent, spec)
        }
        // The install is logged even when there is no intent and nothing is tracked above.
        ActionLogger.INSTANCE.logWidgetInstall()
    }

    fun reportApplyClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        if (intent != null) {
            val builder = buildWidgetParams(intent, widget, size)
            val spec = TrackSpecs.applyUnlockType(
                builder,
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailApplyClick(intent, spec)
        }
    }

    fun reportUnlockClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        if (intent != null) {
            val builder = buildWidgetParams(intent, widget, size)
            // Unlike the other reports, this one sends the spec without applying the unlock type.
            ApplyTracker.trackDetailUnlockClick(intent, builder)
        }
    }

    fun reportUnlocked(intent: Intent?, widget: Widget, size: WidgetSize) {
        if (intent != null) {
            val builder = buildWidgetParams(intent, widget, size)
            val spec = TrackSpecs.applyUnlockType(
                builder,
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ApplyTracker.trackDetailUnlock(intent, spec)
        }
    }
}
