package com.quaberia.diy.theme.res.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.isFree
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/** Every item of every section, in order. */
fun List<DiyResourceSection>?.getAllItems(): List<DiyResourceItem> =
    this?.flatMap { it.items.orEmpty() }.orEmpty()

/** The server's button styles; items without a key or file are left out. */
fun List<DiyResourceSection>?.toDiyButtonLists(): List<DiyButtonItem> =
    getAllItems().mapNotNull { item ->
        val url = item.diyContent?.resourceURL
        if (item.key.isNullOrEmpty() || url.isNullOrEmpty()) return@mapNotNull null
        DiyButtonItem(item.key, url, item.thumbUrl ?: "", item.lock ?: Lock(0), item.title ?: "")
    }

/** The server's key press effects, named by their keys; items without a key or file are left out. */
fun List<DiyResourceItem>.toDiyButtonEffectList(): List<ButtonEffectItem> =
    mapIndexedNotNull { index, item ->
        val url = item.diyContent?.resourceURL
        if (item.key.isNullOrEmpty() || url.isNullOrEmpty()) return@mapIndexedNotNull null
        ButtonEffectItem().apply {
            name = item.key
            type = item.diyContent!!.type
            order = index + 1
            enabled = true
            lock = item.lock ?: Lock(0)
            downloadUrl = url
            previewUrl = item.thumbUrl ?: ""
        }
    }

/** A section's backgrounds, each knowing its section's title; items without a key or file are left out. */
fun List<DiyResourceItem>.toDiyBackgroundList(groupTitle: String): List<DiyBackgroundItem> =
    mapIndexedNotNull { index, item ->
        val content = item.diyContent
        if (item.key.isNullOrEmpty() || content == null || content.isUrlNullOrEmpty()) return@mapIndexedNotNull null
        DiyBackgroundItem(item.key, content.type, item.thumbUrl, item.title, content, index, item.lock ?: Lock(0), groupTitle)
    }

/** The server's key sounds, downloaded packs (type 5) named by their keys, a locked one not free (vip_status 1); items without a key or file are left out. */
fun List<DiyResourceItem>.toDiySoundList(): List<DiySoundItem> =
    mapNotNull { item ->
        val url = item.diyContent?.resourceURL
        if (item.key.isNullOrEmpty() || url.isNullOrEmpty()) return@mapNotNull null
        val sound = Sound().apply {
            name = item.key
            type = 5
            title = item.title ?: item.key
            preview = item.thumbUrl
            download_url = url
            vip_status = if (item.lock.isFree()) 0 else 1
        }
        DiySoundItem(sound, item.lock ?: Lock(0))
    }
