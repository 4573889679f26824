/*
 * Loads the sticker design settings (font colours and backgrounds) from a remote config JSON
 * string on the IO dispatcher, marks each entry unlocked, and keeps the result in memory. The key
 * lookups read only that cached copy, so they return null until getStickerDesignConfig has loaded
 * it once. A separate pending font value is kept here for callers to set, read and clear.
 */
package com.bralerix.app.sticker

import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import app.data.source.LocalDataSource
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.process.RemoteConfig

object StickerDesignRepository {

    /**
     * Holds the last config that parsed; a later failed load leaves the older value in place.
     */
    private var cachedConfig: StickerConfig? = null
    private var pendingFont: Any? = null

    /**
     * Returns the cache unless forceRefresh is set; if a refresh yields null, the previous cache,
     * possibly null, is returned instead.
     */
    suspend fun getStickerDesignConfig(forceRefresh: Boolean = false): StickerConfig? {
        if (cachedConfig != null && !forceRefresh) return cachedConfig!!

        val config = getStickerDesignRemoteConfig()
        if (config != null) {
            cachedConfig = config
        }
        return cachedConfig
    }

    private suspend fun getStickerDesignRemoteConfig(): StickerConfig? {
        return withContext(Dispatchers.IO) {
            val configId = RemoteConfig.getInstance().getString("sticker_font_background")
            var config: StickerConfig? = null

            try {
                // A parse exception is printed and leaves config null, so the unlock pass below is
                // skipped.
                config = GsonHolder.gson().fromJson(configId, StickerConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // An item is unlocked when it is free, already unlocked locally, or the user is subscribed.
            val localUnlockedStickerFonts = LocalDataSource.getUnlockedStickerFont()
            // The unlocked flag is fixed at load time, so a later subscription or local unlock
            // shows only after a forced refresh.
            config?.fontColor?.forEach {
                val isUnlock = it.lock.isFree() || localUnlockedStickerFonts.any { l -> l.key == it.key } || SubscribeManager.isSubscribed()
                it.unlocked = isUnlock
            }
            config?.stickerBackground?.forEach {
                val isUnlock = it.lock.isFree() || localUnlockedStickerFonts.any { l -> l.key == it.key } || SubscribeManager.isSubscribed()
                it.unlocked = isUnlock
            }

            config
        }
    }

    fun getPendingFontId(): Any? = pendingFont
    fun setPendingFontId(id: Any?) { pendingFont = id }

    /**
     * Clears only a ContentFontItem whose key equals fontKey; any other pending value is kept.
     */
    fun clearPendingFontIfMatches(fontKey: String) {
        val p = pendingFont
        if (p is ContentFontItem && p.key == fontKey) {
            pendingFont = null
        }
    }

    /**
     * A null item or a null or empty background key gives null; otherwise the first background
     * with that key supplies its URL.
     */
    fun getStickerFontBgUrl(stickerFontItem: BaseFontItem?): String? {
        val bgKey = stickerFontItem?.stickerFontBgKey
        if (bgKey.isNullOrEmpty()) {
            return null
        }
        return cachedConfig?.stickerBackground?.firstOrNull { it.key == bgKey }?.resourceURL
    }

    fun getStickerFontColor(stickerFontItem: BaseFontItem?): String? {
        val colorKey = stickerFontItem?.stickerFontColorKey
        if (colorKey.isNullOrEmpty()) {
            return null
        }
        return cachedConfig?.fontColor?.firstOrNull { it.key == colorKey }?.color
    }
}
