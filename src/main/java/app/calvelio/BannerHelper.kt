/*
 * Shows resource banners to users who are neither subscribed nor premium, using hourly slots from
 * a JSON configuration. showResourceBanner runs on a main-thread scope and loads the configuration
 * on the IO dispatcher, from remote config or from a bundled raw file. findValidBannerTarget then
 * looks for a slot that holds the current time and has not fired today, plus a type not yet shown
 * today. The chosen type is broadcast through BannerEventSender. The slot's time and today's list
 * of shown types are then stored in preferences, so later calls skip both.
 */
package app.calvelio

import android.content.Intent
import app.effect.BannerEventSender
import app.process.DateUtils
import app.process.PrefsUtils
import app.process.RemoteConfig
import app.util2.readRawResource
import board.BoardModule
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.AppContext
import com.bralerix.inputmethod.keyboard.helper.LocalResourceData
import com.bralerix.inputmethod.keyboard.helper.ResourceBannerConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import premium.Entitlements
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BannerHelper : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * MainScope uses the main dispatcher with a SupervisorJob, so launched work starts on the main
     * thread and one failed launch does not cancel the others.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * The Gson instance is built on first use, and serializeNulls keeps null fields in the stored
     * JSON.
     */
    private val gsonLazy = lazy {
        GsonBuilder().serializeNulls().create()
    }

    private val gson: Gson
        get() = gsonLazy.value

    /**
     * A missing key reads as 0, which is the epoch and never the same day as now, so a slot that
     * has never fired counts as available.
     */
    private fun getLongPref(key: String) = PrefsUtils.getLong(AppContext.getInstance().context, key, 0L)

    private fun setTimePref(key: String) = PrefsUtils.putLong(AppContext.getInstance().context, key, System.currentTimeMillis())

    fun showResourceBanner() {
        if(SubscribeManager.isSubscribed() || Entitlements.isPremium(AppContext.getInstance().context)) return
        launch {
            // If either step returns null, the launch ends without touching preferences.
            val config = loadBannerConfig() ?: return@launch
            val target = findValidBannerTarget(config) ?: return@launch
            sendBannerTypeIntent(target.typeId)
            // State is written only after the intent is sent. The slot's time goes under its key
            // and the type joins today's list, so findValidBannerTarget leaves both out next time.
            setTimePref(target.timeKey)
            target.resource.typeList.add(target.typeId)
            saveLocalResource(target.resource)
        }
    }

    private suspend fun loadBannerConfig(): ResourceBannerConfig? {
        return withContext(Dispatchers.IO) {
            val resCfg = RemoteConfig.instance.getString("keyboard_banner_time")
            // A null or blank remote value falls back to the raw resource bundled with the app.
            val json = if (resCfg.isNullOrBlank()) {
                readRawResource(AppContext.getInstance().context, R.raw.keyboard_banner_time)
            } else resCfg
            try {
                if (!json.isNullOrEmpty())
                    gson.fromJson(json, ResourceBannerConfig::class.java)
                else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }

    private suspend fun loadLocalResources(): LocalResourceData {
        return withContext(Dispatchers.IO) {
            // Stored records are matched against this yyyyMMdd string, so a list saved on another
            // day yields a fresh, empty record.
            val date = SimpleDateFormat("yyyyMMdd").format(Date())
            val json = PrefsUtils.getString(AppContext.getInstance().context, "sp_resource_display")
            val type = object : TypeToken<List<LocalResourceData>>() {}.type
            val localResources: List<LocalResourceData> = if (json.isNullOrEmpty()) {
                emptyList()
            } else {
                try {
                    gson.fromJson(json, type)
                } catch (e: Exception) {
                    emptyList()
                }
            }
            localResources.find { it.date == date } ?: LocalResourceData(date, ArrayList())
        }
    }

    private suspend fun saveLocalResource(resource: LocalResourceData) {
        withContext(Dispatchers.IO) {
            val type = object : TypeToken<List<LocalResourceData>>() {}.type
            // Only the given record is written, and it replaces the whole stored list, so records
            // for earlier days are dropped.
            val storingResource = gson.toJson(listOf(resource), type)
            PrefsUtils.putString(AppContext.getInstance().context, "sp_resource_display", storingResource)
        }
    }

    private fun sendBannerTypeIntent(type: Int) {
        val intent = Intent()
        intent.putExtra("target_value", type)
        // The chosen type travels as the "target_value" extra under the resource banner event.
        BannerEventSender.send(BoardModule.EXTRA_RESOURCE_BANNER, intent)
    }

    // Picks a banner type not yet shown today for the current time slot that was not shown in it today
    private suspend fun findValidBannerTarget(config: ResourceBannerConfig): BannerTarget? {
        val timeConfigList = config.timeList ?: return null

        // Slots are tried in configuration order, and the first usable one wins.
        for (timeConfig in timeConfigList) {
            val currentTime = Calendar.getInstance()
            val startTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, timeConfig.startHour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // Calendar is lenient by default, so an endHour of 24 rolls over to midnight of the
            // next day and the slot runs to the end of today.
            val endTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, minOf(timeConfig.endHour, 24))
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            // Both comparisons are strict, so the current time has to fall strictly between the
            // two slot bounds.
            if (currentTime.after(startTime) && currentTime.before(endTime)) {
                // For a startHour of 8 and an endHour of 12, the key is "sp_resource_banner_812".
                val timeKey = "sp_resource_banner_" + timeConfig.startHour + timeConfig.endHour
                val showDate = Date()
                val lastShowDate = Date(getLongPref(timeKey))

                if (!DateUtils.isSameDay(showDate, lastShowDate)) {
                    val localResource = loadLocalResources()
                    // This changes the config's own list. With a typeList of [1, 2, 3] and [2]
                    // already shown today, the pick comes from [1, 3]. An empty remainder gives
                    // null, and the loop moves on.
                    config.typeList?.removeAll(localResource.typeList)
                    val randomType = config.typeList?.randomOrNull(Random)

                    if (randomType != null) {
                        return BannerTarget(timeKey, localResource, randomType)
                    }
                }
            }
        }

        return null
    }

    private data class BannerTarget(
        val timeKey: String,
        val resource: LocalResourceData,
        val typeId: Int,
    )
}
