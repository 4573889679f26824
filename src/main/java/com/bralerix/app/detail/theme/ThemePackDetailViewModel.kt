/*
 * Holds the pack being shown and reports each content type's detail view at most once while this
 * view model lives.
 */
package com.bralerix.app.detail.theme

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import app.track.ApplyTracker
import app.track.ContentType

class ThemePackDetailViewModel : ViewModel() {
    var themePackItem: ThemePackItem? = null
    private val reportedResTypes = mutableListOf<ContentType>()
    fun reportThemePackShow(intent: Intent?, resType: ContentType) {
        // The type is recorded before the null checks, so a call that returns early still blocks
        // later reports of that type.
        if (reportedResTypes.contains(resType)) return
        reportedResTypes.add(resType)
        val item = themePackItem
        intent ?: return
        val spec = item?.let { ApplyTracker.createSpec(resType, item) }
        spec ?: return
        ApplyTracker.trackDetailShow(intent, spec)
    }
}
