/*
 * Loads the categories shown as font tabs and publishes them, with loading and error flags,
 * through LiveData; it then answers questions about a tab by its position. fetchCategories fills
 * fontCategories, and getDefaultTab, the report helpers and buildSubscribeTrackSpec read its
 * current value. Before the first load finishes they see an empty list and give -1 or empty
 * strings. Tracking specs take their page name from the tab title and their resource type from the
 * FontCategory subtype of the tab.
 */
package com.bralerix.app.main.font

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import activityutil.getPageName
import app.data.source.BritenixRepository
import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import app.track.ContentType
import app.track.TrackSpecs
import com.bralerix.app.data.model.cache.CoolFontCacheManager
import com.bralerix.app.data.model.cache.BritenixCachedManager
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.track.CoolFontTracker
import app.track.PageKeys

class HomeFontViewModel : ViewModel() {

    private val _fontCategories = MutableLiveData<List<FontCategory>>()
    val fontCategories: LiveData<List<FontCategory>> = _fontCategories
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Loads the cool-font categories, every britenix category and the limit-unlock setup in
     * parallel. Error is set only when both category sources come back empty.
     */
    fun fetchCategories() {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope launches on the main thread, and
            // the flag stays true until all three tasks have been awaited.
            _loading.value = true
            val coolTask = async {
                CoolFontCacheManager.INSTANCE.getAndUpdate()
            }
            val britenixTasks = arrayListOf<Deferred<BritenixPageCategory>>()
            BritenixRepository.getCategories().forEach {
                val task = async {
                    BritenixCachedManager.INSTANCE.getAndUpdate(it)
                }
                britenixTasks.add(task)
            }

            val limitUnLockTask = async {
                LimitUnlockManager.initialize()
            }

            val coolCategories = coolTask.await()
            // awaitAll keeps the order of BritenixRepository.categories, so the britenix tabs follow
            // that order.
            val britenixCategories = britenixTasks.awaitAll()
            // The unlock result is unused, but awaiting it holds back the tabs until that setup
            // has finished.
            limitUnLockTask.await()
            _loading.value = false
            if (coolCategories.isNullOrEmpty() && britenixCategories.isNullOrEmpty()) {
                _error.value = true
            } else {
                _error.value = false
                val fontCategories = mutableListOf<FontCategory>()
                // The cool font tab is always present, with a default category if none was loaded
                val coolCategory =
                    coolCategories.firstOrNull() ?: Category("CoolFont", "")
                fontCategories.add(FontCategory.CoolFontCategory(coolCategory))
                fontCategories.addAll(britenixCategories.map { FontCategory.BritenixCategory(it) })
                // With four britenix categories this gives five tabs, and the cool-font tab is at
                // position 0.
                _fontCategories.value = fontCategories
            }
        }
    }

    fun getDefaultTab(extra: Bundle): Int {
        val currentCategories = fontCategories.value ?: emptyList()
        // A missing key reads as 0, so an extras bundle without a target selects the cool-font
        // tab.
        val type = extra.getInt("key_target_font", 0)
        // 0 selects the cool font tab, 2 selects the britenix tab of the requested type
        return when (type) {
            0 -> {
                currentCategories.indexOfFirst { it is FontCategory.CoolFontCategory }
            }
            2 -> {
                // For example, with extra_britenix_type 3 and tabs [cool font, type 1, type 3],
                // the match is index 2; a missing extra gives -1, which is then compared against
                // each tab's type value.
                val britenixType = extra.getInt(
                    "extra_britenix_type",
                    -1
                )
                currentCategories.indexOfFirst {
                    it is FontCategory.BritenixCategory
                            && it.britenixCategory.britenixType.value == britenixType
                }
            }
            else -> {
                -1
            }
        }
    }

    /**
     * getOrNull turns a position outside the list, including any position before loading, into
     * null instead of throwing.
     */
    private fun getTabCategory(position: Int): FontCategory? {
        val categories = fontCategories.value ?: emptyList<FontCategory>()
        return categories.getOrNull(position)
    }

    private fun getReportResType(position: Int): String {
        return when (val tabCategory = getTabCategory(position)) {
            is FontCategory.CoolFontCategory -> {
                ContentType.COOL_FONT.getTypeName()
            }
            is FontCategory.BritenixCategory -> {
                // Britenix tabs are reported by the name of their numeric type value, not by the
                // tab title.
                BritenixType.typeName(tabCategory.britenixCategory.britenixType.value)
            }
            else -> {
                ""
            }
        }
    }

    fun getReportPageName(position: Int): String {
        // An unknown position returns an empty page name without consulting PageKeys.
        val tabTitle = getTabCategory(position)?.name ?: return ""
        return PageKeys.coolFontsPage(tabTitle)
    }

    fun reportPageShow(intent: Intent?, currentTab: Int) {
        // A null intent reports nothing.
        intent?.let {
            val spec = TrackSpecs.specFromIntent(intent) ?: TrackSpec()
            spec.pageName =
                if (intent.getPageName() == "0") getReportPageName(currentTab) else intent.getPageName()
            CoolFontTracker.trackCoolFontsShow(spec)
        }
    }

    fun buildSubscribeTrackSpec(position: Int): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = getReportPageName(position)
        trackSpec.type = getReportResType(position)
        // Only the page name and type vary with the position, and every other field is the same on
        // each call.
        trackSpec.putExtra("source", "icon")
        trackSpec.key = "0"
        trackSpec.title = "0"
        trackSpec.tp = "0"
        return trackSpec
    }
}
