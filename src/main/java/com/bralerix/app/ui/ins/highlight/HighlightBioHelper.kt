/*
 * Keeps one shared cache of bio contents and of unlocked bio keys, filled by initBios from the
 * first remote "bios" data item and the locally stored unlock list. randomBio picks from that
 * cache and prefers bios whose key is not unlocked. isUnlocked answers from the item's lock or
 * from the per-key list, and addUnlockKey adds keys in memory. Until initBios has loaded an item,
 * randomBio returns null and bioKey falls back to an empty key.
 */
package com.bralerix.app.ui.ins.highlight

import android.util.Log
import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.ui.subscribe.Subscribe2
import config.AppConfig
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import kotlin.random.Random

/**
 * 签名助手
 */
object HighlightBioHelper {

    /**
     * Replaced only when initBios computes a non-empty list, so a fetch that yields nothing keeps
     * the earlier contents.
     */
    private val bios = ArrayList<BritenixContent>()
    private val unlockKeys = ArrayList<String>()
    private var dataItem: BritenixDataItem? = null

    /**
     * 随机签名内容
     */
    fun randomBio(): BritenixContent? {
        if (bios.isEmpty()) return null
        // With 5 bios and 2 unlocked keys, the pick is from 3; if all 5 are unlocked, ifEmpty
        // falls back to all 5.
        val contents = bios.filter { !unlockKeys.contains(it.key) }.ifEmpty { bios }
        // Size is at least 1 here, so the index falls in 0 to size-1 and getOrNull below finds an
        // element.
        val index = Random.nextInt(0, contents.size)
        if (AppConfig.DEV) {
            Log.i("HighlightBioHelper", "getBios: list.size: ${contents.size} , index: $index")
        }
        return contents.getOrNull(index)
    }

    /**
     * 获取签名数据的 key
     */
    fun bioKey(): String {
        return dataItem?.key ?: ""
    }

    /**
     * 签名是否已解锁
     */
    fun isUnlocked(content: BritenixContent?): Boolean {
        // 所有解锁 或者 单个解锁
        return dataItem?.lock.isFree() || unlockKeys.contains(content?.key)
    }

    /**
     * 初始化签名列表
     */
    suspend fun initBios() {
        // Only the first data item is used.
        val item = DataSetRemoteDataSource.getBritenixDataList("bios").getOrNull(0)
        if (item == null) {
            if (AppConfig.DEV) Log.e("HighlightBioHelper", "initBios: item is null")
            return
        }
        dataItem = item
        val unlockList = LocalDataSource.getUnlockedBioList(bioKey())
        // An empty local list leaves the in-memory keys as they are, including any added by
        // addUnlockKey.
        if (unlockList.isNotEmpty()) {
            unlockKeys.clear()
            unlockKeys.addAll(unlockList)
        }
        val items = item.britenixContent ?: return
        // For subscribers the whole list counts; otherwise unlocked keys are left out. This list
        // only decides whether to refresh, and bios is then filled from items.
        val list = if (Subscribe2.isSubscribed()) items else items.filter { !unlockKeys.contains(it.key) }
        if (list.isNotEmpty()) {
            bios.clear()
            bios.addAll(items)
        }
        if (AppConfig.DEV) {
            Log.i("HighlightBioHelper", "initBios: items.size: ${items.size} , unlockList.size: ${unlockList.size} , bios.size: ${bios.size}")
        }
    }

    /**
     * 添加已解锁签名 key
     */
    fun addUnlockKey(key: String) {
        if (key.isEmpty()) return
        // Keys are not de-duplicated; contains still gives the same answer.
        unlockKeys.add(key)
        if (AppConfig.DEV) {
            Log.i("HighlightBioHelper", "initBios: unlockKeys.size: ${unlockKeys.size}")
        }
    }

}
