/*
 * Runs a one-day lock and unlock cycle for cool fonts and text-like keyboard content. It pairs a
 * persisted LimitLockedCache (mode, watch count, countdown starts) with lockedList, per-resource
 * records mirrored in the database through LimitLockedDBSource. initialize reads the target count,
 * loads the records, then loads the cache and, by mode, starts a lock period, resumes a countdown
 * against server time, or resets. Reaching the watch target moves the cache to mode 1, while
 * expiry, subscription or timer end go through resetUnlockState. That reset relocks records, saves
 * the cache and database, and notifies through LiveData and EventBus.
 */
package com.bralerix.app.ui.limit

import android.util.Log
import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.limit.LimitLockedCache
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppContext
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import app.britenix.BritenixType
import app.track.ContentType
import app.process.RemoteConfig
import app.util2.Event
import app.data.source.DataSetRemoteDataSource
import app.data.remote.BritenixDBSource
import keyboard.event.KeyEventHolder
import config.AppConfig
import util.AppDispatchers
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

// Modes of the cache: 0 = no countdown, 1 = unlocked by watching, 2 = locked after the limit
object LimitUnlockManager {
    private const val TAG = "LimitUnlockManager"
    /**
     * Number of watches needed to enter mode 1, read from remote config; a missing or non-numeric
     * value becomes 0, which turns the lock period off in refreshUnlockState and isInLockPeriod.
     */
    var targetCount = 0
        private set

    /**
     * Set before the init work runs, so a second initialize call returns at once even while the
     * first is still suspended.
     */
    @Volatile
    private var initialized = false
    /**
     * Declared val, so loaded state is merged through copyToOrigin instead of reassigning the
     * object.
     */
    val cache = LimitLockedCache()
    private val gson: Gson = GsonHolder.gson()
    /**
     * Records are keyed by type name plus resource id; the lookups below treat status 0 as locked
     * and 1 as unlocked. Copy-on-write lets forEach loops see a stable snapshot while coroutines
     * add or remove entries.
     */
    val lockedList: MutableList<LimitLockedData> = CopyOnWriteArrayList()
    private val statusLiveData = MutableLiveData<Event<LimitLockedStatus>>()
    private val statusLiveDataReadOnly: LiveData<Event<LimitLockedStatus>> = statusLiveData
    /**
     * At most one timer is kept: startTimer only creates one while this is null, and onWatched and
     * onUnlockTimerFinish null it out.
     */
    private var countDownTimer: LimitCountDownTimer? = null
    private var resumeEnabled = false

    private fun initConfig() {
        val strTargetCount = RemoteConfig.getInstance().getString("twentyfourhours_unlock")
        targetCount = strTargetCount.toIntOrNull() ?: 0
        if (AppConfig.DEV) {
            Log.i(TAG, "initConfig: targetCount = $targetCount")
        }
    }

    private suspend fun initLockedList() {
        val list = LimitLockedDBSource.getList()
        lockedList.addAll(list)
    }

    /**
     * Must run after initConfig, because refreshUnlockState branches on targetCount.
     */
    private suspend fun initUnlockState() {
        val cacheTmp = loadUnlockStateCache()
        cache.copyToOrigin(cacheTmp)
        refreshUnlockState()
    }

    /**
     * Times here are seconds: server time is compared with stored start times plus 86400, one day.
     */
    private suspend fun refreshUnlockState() {
        when (cache.mode) {
            0 -> {
                if (Subscribe2.isSubscribed() || targetCount <= 0) {
                } else {
                    // The lock period is back-dated by the request's round trip. Example: if
                    // getServerTime takes 3 s, elapsedSeconds is 3, the start is serverTime - 3
                    // and the posted remaining time is 86397.
                    val startTime = System.currentTimeMillis()
                    val serverTime = DataSetRemoteDataSource.getServerTime()
                    val endTime = System.currentTimeMillis()
                    // Integer division truncates, so a round trip under one second counts as 0.
                    val elapsedSeconds = (endTime - startTime) / 1000
                    cache.limitStartCountDownTime = serverTime - elapsedSeconds
                    cache.mode = 2
                    val remainingTime = 86400L - elapsedSeconds
                    postStatus(
                        LimitLockedStatus(
                            cache.mode,
                            remainingTime
                        )
                    )
                    saveUnlockStateCache()
                }
            }

            1 -> {
                if (Subscribe2.isSubscribed()) {
                    resetUnlockState()
                } else {
                    val serverTime = DataSetRemoteDataSource.getServerTime()
                    // Example: unlocked at 1,000,000 with the server now at 1,080,000 leaves 6,400
                    // seconds, so a timer runs for the rest; at 0 or below the unlock has expired
                    // and the state resets.
                    val remainingTime = cache.startCountDownTime + 86400L - serverTime
                    if (remainingTime > 0) {
                        startCountTimer(remainingTime, cache.mode)
                    } else {
                        resetUnlockState()
                    }
                }
            }

            2 -> {
                if (Subscribe2.isSubscribed() || targetCount == 0) {
                    resetUnlockState()
                } else {
                    val serverTime = DataSetRemoteDataSource.getServerTime()
                    // Same arithmetic as mode 1, but measured from limitStartCountDownTime, the
                    // start of the lock period.
                    val remainingTime = cache.limitStartCountDownTime + 86400L - serverTime
                    if (remainingTime > 0) {
                        startCountTimer(remainingTime, cache.mode)
                    } else {
                        resetUnlockState()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Order matters: config first, then records from the database, then the cache, because the
     * reset path in initUnlockState rewrites the records held in lockedList.
     */
    suspend fun initialize() {
        if (initialized) return
        initialized = true
        initConfig()
        initLockedList()
        initUnlockState()
    }

    /**
     * Fire-and-forget wrapper for callers that cannot suspend; readers of lockedList or cache may
     * run before it finishes.
     */
    fun launchInit() {
        AppDispatchers.scope.launch {
            initialize()
        }
    }

    /**
     * Plain concatenation without a separator; the same string serves lookup, insertion and prefix
     * stripping in buildCategoryModels.
     */
    private fun buildKey(type: String, key: String): String {
        return type + key
    }

    /**
     * True only for a cool font with an unlocked record; a font with no record returns false. A
     * null mID is looked up as the bare type name.
     */
    fun isCoolFontUnlocked(resource: CoolFontResouce): Boolean {
        val i = lockedList.indexOfFirst {
            (it.key == buildKey(
                type = ContentType.COOL_FONT.typeName,
                key = resource.mID ?: ""
            ) && it.status == 1)
        }
        return i >= 0
    }

    fun isUnlockedByWatch(): Boolean {
        return cache.mode == 1
    }

    /**
     * Only a status 0 record counts as locked, so a resource without any record, or a null
     * profile, is not locked.
     */
    fun isBritenixLocked(profile: BritenixProfile?): Boolean {
        if (profile == null) return false
        val i = lockedList.indexOfFirst {
            (it.key == buildKey(
                type = BritenixType.typeName(profile.type),
                key = profile.key
            ) && it.status == 0)
        }
        return i >= 0
    }

    fun isCoolFontLocked(resouce: CoolFontResouce?): Boolean {
        if (resouce == null) return false
        val i = lockedList.indexOfFirst {
            (it.key == buildKey(
                type = ContentType.COOL_FONT.typeName,
                key = resouce.mID
            ) && it.status == 0)
        }
        return i >= 0
    }

    fun isLockableType(type: String?): Boolean {
        return type == ContentType.COOL_FONT.typeName || isTextLikeType(type)
    }

    /**
     * All three conditions are checked live, so subscribing or a zero target ends the lock period
     * for callers even before the cache is reset.
     */
    fun isInLockPeriod(): Boolean {
        return cache.mode == 2 && targetCount > 0 && !Subscribe2.isSubscribed()
    }

    /**
     * Used for a missing, empty or unparsable cache file; every field but totalTime keeps the
     * LimitLockedCache default.
     */
    private fun createDefaultCache(): LimitLockedCache {
        return LimitLockedCache().apply {
            totalTime = 86400L
        }
    }

    /**
     * Creates an empty file on first use, which loadUnlockStateCache reads as empty and replaces
     * with the default cache.
     */
    private fun getCacheFile(): File {
        val file = File(AppContext.getInstance().context.filesDir, "coolFontsUnlock.json")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private suspend fun loadUnlockStateCache(): LimitLockedCache {
        return withContext(Dispatchers.IO) {
            // Read and parse errors are swallowed, and a JSON literal null yields no object, so
            // both fall back to the default cache.
            val cache = runCatching {
                val json = getCacheFile().readText()
                if (json.isEmpty()) {
                    createDefaultCache()
                } else {
                    gson.fromJson(json, LimitLockedCache::class.java)
                }
            }.getOrNull()
            if (cache != null) {
                return@withContext cache
            }
            val defaultCache = createDefaultCache()
            defaultCache
        }
    }

    /**
     * Serializes the shared cache on the IO dispatcher; a write failure is caught and only logged
     * in dev builds, so memory may be ahead of the file.
     */
    private suspend fun saveUnlockStateCache() {
        withContext(Dispatchers.IO) {
            val jsonStr = gson.toJson(cache)
            if (jsonStr.isNullOrEmpty()) {
                if (AppConfig.DEV) {
                    Log.w(TAG, "saveUnlockStateCache: jsonStr is empty")
                }
                return@withContext
            }
            val result = runCatching {
                getCacheFile().writeText(jsonStr)
            }
            if (AppConfig.DEV) {
                Log.i(TAG, "saveUnlockStateCache: json length = ${jsonStr.length} , result = $result")
            }
        }
    }

    /**
     * postValue lets this run from the background coroutine threads used here; LiveData keeps only
     * the latest value if several arrive before the main thread dispatches them.
     */
    private fun postStatus(status: LimitLockedStatus) {
        statusLiveData.postValue(Event(status))
    }

    /**
     * Below the target this only persists the watch count raised by onWatched. Once the target is
     * reached, the unlock day starts at server time minus the request duration, and mode 1 is
     * saved.
     */
    suspend fun increaseUnlockState() {
        if (cache.watchCount < targetCount) {
            saveUnlockStateCache()
            return
        }
        val startTime = System.currentTimeMillis()
        val serverTime = DataSetRemoteDataSource.getServerTime()
        val endTime = System.currentTimeMillis()
        val duration = (endTime - startTime) / 1000
        cache.startCountDownTime = serverTime - duration
        cache.mode = 1
        postStatus(
            LimitLockedStatus(
                cache.mode,
                86400L - duration
            )
        )
        saveUnlockStateCache()
    }

    /**
     * Changes memory only; the count is written by a later increaseUnlockState. On reaching the
     * target the running countdown is cancelled, so the next startTimer builds a fresh timer.
     */
    fun onWatched() {
        cache.watchCount++
        if (cache.watchCount >= targetCount) {
            countDownTimer?.clearListeners()
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * One flag per required watch, filled from the front. Example: watchCount 2 with targetCount 3
     * gives [true, true, false]; targetCount 0 gives an empty list.
     */
    fun getWatchStates(): MutableList<Boolean> {
        val states = mutableListOf<Boolean>()
        var tmpWatchCount = cache.watchCount
        for (i in 0 until targetCount) {
            states.add(tmpWatchCount > 0)
            tmpWatchCount--
        }
        return states
    }

    /**
     * Anything other than the three text-like names maps to 0, which matches no branch in
     * resetAndNotifyResources.
     */
    private fun getTypeValue(type: String): Int {
        return when (type) {
            ContentType.QUOTE.typeName -> BritenixType.QUOTE.value
            ContentType.BRITENIX.typeName -> BritenixType.BRITENIX.value
            ContentType.TEXT_ART.typeName -> BritenixType.TEXT_ART.value
            else -> 0
        }
    }

    private fun isTextLikeType(type: String?): Boolean {
        return type == ContentType.TEXT_ART.typeName
                || type == ContentType.BRITENIX.typeName
                || type == ContentType.QUOTE.typeName
    }

    /**
     * Record statuses are changed in memory first, so updateAll writes the relocked values. When
     * subscribed, the records are removed from both the database and memory instead.
     */
    private suspend fun resetUnlockState() {
        cache.resetState()
        applyCoolFontUnlock()
        resetAndNotifyResources()
        postStatus(
            LimitLockedStatus(
                cache.mode,
                0L
            )
        )
        saveUnlockStateCache()
        if (Subscribe2.isSubscribed()) {
            LimitLockedDBSource.deleteAll(lockedList)
            lockedList.clear()
        } else {
            LimitLockedDBSource.updateAll(lockedList)
        }
    }

    /**
     * Relocks every cool font record. If the applied font is among them, it is applied again
     * through CoolFontManager; with no applied font the lookup uses the bare type name and nothing
     * is applied.
     */
    private fun applyCoolFontUnlock() {
        if (Subscribe2.isSubscribed()) {
            return
        }
        val currentResouce = CoolFontManager.getInstance().getApplyCoolFont()
        var autoUnlockAgain = false
        lockedList.forEach {
            if (it.type == ContentType.COOL_FONT.typeName) {
                it.status = 0
                if (buildKey(
                        type = ContentType.COOL_FONT.typeName,
                        key = currentResouce?.mID ?: ""
                    ) == it.key
                ) {
                    autoUnlockAgain = true
                }
            }
        }
        if (currentResouce != null && autoUnlockAgain) {
            val context = AppContext.getInstance().context
            CoolFontManager.getInstance().applyCoolFontTo(context, currentResouce)
        }
    }

    /**
     * Relocks only unlocked text-like records. It posts at most one BRITENIX_RES_CHANGED event per
     * type, however many records of that type changed.
     */
    private fun resetAndNotifyResources() {
        if (Subscribe2.isSubscribed()) {
            return
        }
        var isNotifyBritenix = false
        var isNotifyTextArt = false
        var isNotifyQuote = false
        lockedList.forEach {
            if (isTextLikeType(it.type) && it.status == 1) {
                val type = getTypeValue(it.type)
                when (type) {
                    BritenixType.BRITENIX.value -> {
                        isNotifyBritenix = true
                    }

                    BritenixType.TEXT_ART.value -> {
                        isNotifyTextArt = true
                    }

                    BritenixType.QUOTE.value -> {
                        isNotifyQuote = true
                    }
                }
                it.status = 0
            }
        }
        if (isNotifyBritenix) {
            EventBus.getDefault().post(
                KeyEventHolder(
                    KeyEventHolder.EventType.BRITENIX_RES_CHANGED,
                    BritenixType.BRITENIX.value
                )
            )
        }
        if (isNotifyTextArt) {
            EventBus.getDefault().post(
                KeyEventHolder(
                    KeyEventHolder.EventType.BRITENIX_RES_CHANGED,
                    BritenixType.TEXT_ART.value
                )
            )
        }
        if (isNotifyQuote) {
            EventBus.getDefault().post(
                KeyEventHolder(
                    KeyEventHolder.EventType.BRITENIX_RES_CHANGED,
                    BritenixType.QUOTE.value
                )
            )
        }
    }

    /**
     * Flips the first locked record of this font to unlocked in memory only; the database is not
     * written. Returns true when such a record existed.
     */
    fun isUnlockCoolFont(resouce: CoolFontResouce): Boolean {
        val itemLockData =
            lockedList.firstOrNull {
                it.key == buildKey(ContentType.COOL_FONT.typeName, resouce.mID) && it.status == 0
            }
        itemLockData?.status = 1
        return itemLockData != null
    }

    /**
     * Removes the first record with the same key, appends the new unlocked record and inserts it
     * in the database; cool fonts carry an empty group key.
     */
    suspend fun insertUnlockCoolFont(resouce: CoolFontResouce, type: String) {
        val key = buildKey(type, resouce.mID)
        val item = LimitLockedData(
            key = key,
            type = type,
            groupKey = "",
            status = 1
        )
        val index = lockedList.indexOfFirst { it.key == item.key }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(item)
        LimitLockedDBSource.insert(item)
    }

    suspend fun insertUnlockBritenix(item: BritenixViewItem, type: String, groupKey: String) {
        val key = buildKey(type, item.key ?: "")
        val data = LimitLockedData(
            key = key,
            type = type,
            groupKey = groupKey,
            status = 1
        )
        val index = lockedList.indexOfFirst { it.key == data.key }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(data)
        LimitLockedDBSource.insert(data)
    }

    /**
     * The key uses the type name derived from the item's own britenixType, not a caller-supplied
     * type; nothing happens if no record matches.
     */
    suspend fun removeUnlockBritenix(item: BritenixViewItem) {
        val key = buildKey(BritenixType.typeName(item.britenixType), item.key ?: "")
        val index = lockedList.indexOfFirst {
            key == it.key
        }
        if (index >= 0) {
            val locked = lockedList[index]
            lockedList.removeAt(index)
            LimitLockedDBSource.delete(locked)
        }
    }

    /**
     * Returns early when no timer exists, so repeated finish or resume calls reset only once per
     * timer. The timer is detached here, not cancelled.
     */
    fun onUnlockTimerFinish() {
        countDownTimer ?: return
        countDownTimer?.clearListeners()
        countDownTimer = null
        AppDispatchers.scope.launch {
            resetUnlockState()
        }
    }

    /**
     * Same lock rule as isBritenixLocked, but checked against the caller's list instead of
     * lockedList.
     */
    fun isResourceLocked(
        resType: String,
        resource: BritenixViewItem,
        limitLockedList: List<LimitLockedData>
    ): Boolean {
        val i = limitLockedList.indexOfFirst {
            (it.key == buildKey(
                resType,
                resource.key ?: ""
            ) && it.status == 0)
        }
        return i >= 0
    }

    /**
     * Starts from the fonts CoolFontManager has added and drops each one that has a locked record;
     * fonts with no record stay.
     */
    fun getUnlockedCoolFonts(): List<CoolFontResouce> {
        val tmpList = mutableListOf<CoolFontResouce>()
        tmpList.addAll(CoolFontManager.getInstance().addedCoolFonts)
        lockedList.forEach {
            if (it.type == ContentType.COOL_FONT.typeName) {
                if (it.status == 0) {
                    val i =
                        tmpList.indexOfFirst { res -> buildKey(ContentType.COOL_FONT.typeName, res.mID) == it.key }
                    if (i >= 0) {
                        tmpList.removeAt(i)
                    }
                }
            }
        }
        return tmpList
    }

    /**
     * Same filtering for one type's profiles from the database's unlocked list; the status test
     * inside the inner search means unlocked records remove nothing.
     */
    suspend fun filterBritenix(britenixType: Int): List<BritenixProfile> {
        val tmpList = mutableListOf<BritenixProfile>()
        val britenixList = BritenixDBSource.getUnlockedList(britenixType)
        tmpList.addAll(britenixList)
        lockedList.forEach {
            if (it.type == BritenixType.typeName(britenixType)) {
                val i =
                    tmpList.indexOfFirst { res -> buildKey(BritenixType.typeName(britenixType), res.key) == it.key && it.status == 0 }
                if (i >= 0) {
                    tmpList.removeAt(i)
                }
            }
        }
        return tmpList
    }

    fun setResumeEnabled(value: Boolean) {
        this.resumeEnabled = value
    }

    /**
     * Ends the lock period early when enabled, and only has effect while a countdown timer exists.
     */
    fun resumeIfPending() {
        if (resumeEnabled && cache.mode == 2) {
            onUnlockTimerFinish()
        }
    }

    /**
     * time is in seconds, while startTimer needs milliseconds and the main thread. The status is
     * posted with the same seconds value after the timer starts.
     */
    private suspend fun startCountTimer(time: Long, mode: Int) {
        withContext(Dispatchers.Main) {
            startTimer(mode, time * 1000, null)
        }
        postStatus(LimitLockedStatus(cache.mode, time))
    }

    /**
     * When a timer already runs, mode and time are ignored and only the listener is attached; a
     * null listener is passed to addListener as is.
     */
    @UiThread
    fun startTimer(mode: Int, time: Long, listener: LimitCountDownTimer.TimerListener?) {
        if (countDownTimer == null) {
            //默认1s的回调
            val dateDuration = 1000L
            countDownTimer = LimitCountDownTimer(mode, time, dateDuration)
            countDownTimer?.addListener(listener)
            countDownTimer?.start()
            return
        }
        countDownTimer?.addListener(listener)
    }

    fun removeTimerListener(listener: LimitCountDownTimer.TimerListener) {
        countDownTimer?.removeListener(listener)
    }

    fun addTimerListener(listener: LimitCountDownTimer.TimerListener) {
        countDownTimer?.addListener(listener)
    }

    fun getStatusLiveData(): LiveData<Event<LimitLockedStatus>>  {
        return statusLiveDataReadOnly
    }

    /**
     * Mode 0 holds no countdown, so only modes 1 and 2 are reset.
     */
    suspend fun resetOnSubscribe() {
        if (Subscribe2.isSubscribed()
            && (cache.mode == 1 || cache.mode == 2)) {
            resetUnlockState()
        }
    }

    /**
     * Groups keep their order. A locked record of the matching type whose groupKey equals the
     * group's key yields an online category named by the record's key minus the type prefix;
     * otherwise a plain text category uses the group key. Example: key typeName + "abc" yields
     * "abc".
     */
    fun buildCategoryModels(
        localGroups: MutableList<BritenixKbGroup>,
        itemListPageEdge: Int,
        categoryType: Int,
        type: BritenixType
    ): MutableList<FunCategoryModel> {
        val categoryModelList = mutableListOf<FunCategoryModel>()
        val pendingList = mutableListOf<FunCategoryModel>()
        // Exhaustive over the three BritenixType values, so a new value needs a branch here.
        val limitType = when (type) {
            BritenixType.QUOTE -> ContentType.QUOTE
            BritenixType.BRITENIX -> ContentType.BRITENIX
            BritenixType.TEXT_ART -> ContentType.TEXT_ART
        }
        val limitType2 = limitType.typeName
        localGroups.forEach { britenixKbGroup ->
            val i =
                lockedList.indexOfFirst { limitType2 == it.type && it.groupKey == britenixKbGroup.kbGroupKey && it.status == 0 }
            val category = if (i >= 0) {
                FunCategoryModel(
                    FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE,
                    lockedList[i].key.removePrefix(limitType2),
                    britenixKbGroup.kbGroupTitle,
                    categoryType
                )
            } else {
                FunCategoryModel(
                    FunCategoryModel.PresentType.TEXT,
                    britenixKbGroup.kbGroupKey,
                    britenixKbGroup.kbGroupTitle,
                    categoryType
                )
            }
            category.itemListPageEdge = itemListPageEdge
            pendingList.add(category)
        }
        categoryModelList.addAll(pendingList)
        return categoryModelList
    }
}
