/*
 * Starts the AdMob and AppLovin MAX SDKs, registers native ad layout factories keyed by placement
 * name for both networks, and picks the ad config to store from the bundled raw resource or the
 * remote "ad_config" string. init runs these steps in order: it sets logging, starts both SDKs,
 * registers the two registries, subscribes to remote config changes, then suspends to choose and
 * save a config. Each SDK callback sets its own ready flag and calls notifyInitComplete, which
 * only fires queued listeners once both flags are true. Later remote updates replace the stored
 * config only when their version is higher than the stored one.
 */
package lorveno

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.kk.adpack.config.AdConfig
import com.kk.adpack.max.model.MaxAdResult
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ads.admob.AdMobAdSource
import ads.admob.AdMobConfig
import ads.max.MaxAdFactory
import ads.max.MaxOptions
import app.analytics.SingularReporter
import app.data.source.DataSetRemoteDataSource
import app.process.PackageUtils
import app.process.RemoteConfig
import app.process.ScreenUtils
import app.util2.LogUtil
import app.util2.readRawResource
import adstate.AdConfigState
import revenue.AdRevenueStore
import revenue.MaxRevenueStore
import adstore.AdConfigStore
import nativeads.AdMobNativeManager
import placement.PlacementProvider
import config.AppConfig
import util.Md5
import adstyle.BannerStyle
import adstyle.CardStyle
import adstyle.ListStyle
import adstyle.GridStyle
import adstyle.FullStyle
import adstyle.CoverStyle
import adstyle.TileStyle
import adstyle.StripStyle
import adstyle.PanelStyle
import adstyle.SmallStyle
import adstyle.WideStyle
import adstyle.HeroStyle
import maxstyle.MaxBannerStyle
import maxstyle.MaxCardStyle
import maxstyle.MaxFullStyle
import maxstyle.MaxGridStyle
import maxstyle.MaxTileStyle
import maxstyle.MaxStripStyle
import maxstyle.MaxWideStyle
import maxstyle.MaxSmallStyle
import maxstyle.MaxCoverStyle
import maxstyle.MaxHeroStyle
import maxstyle.MaxPanelStyle
import maxstyle.MaxListStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdManager {
    /**
     * Main dispatcher with a SupervisorJob, so a failing onRemoteUpdate launch does not cancel the
     * scope for later launches; created on first use.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    /**
     * Lower-case-with-underscores naming means a Kotlin field such as adUnitId is read from the
     * JSON key "ad_unit_id"; the same instance parses both the bundled and the remote config.
     */
    val gson: Gson by lazy { GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create() }
    /**
     * Checked at the start of init and set only at its end, after the chosen config is saved.
     */
    private var initDone = false
    /**
     * Set by the SDK callbacks and never reset; isInitialized needs both this flag and
     * applovinReady.
     */
    private var admobReady = false
    private var applovinReady = false
    /**
     * Listeners waiting for both SDKs; notifyInitComplete does not remove them, so they stay until
     * removeInitListener is called.
     */
    private val initListeners = ArrayList<CompletionListener>(2)
    /**
     * Set once in init from AppConfig.DEV or the package check; callers outside this object can
     * only read it.
     */
    var isLoggingEnabled: Boolean = false
         private set
    /**
     * Each placement group below gets one layout in buildStyleRegistry and one in
     * buildNativeRegistry, so adding a name to a list gives it a layout on both networks.
     */
    private val feedPlacements = listOf("kb_feed_na","widget_unlock_na","dl_bo_na","cf_bo_na","diy_unlock_na","ttf_unlock_na","tp_feed_na")
    private val detailPlacements = listOf("kb_detail_na",
        "kb_unlock_na",
        "kb_activate_na",
        "wp_unlock_na","ic_unlock_na","cf_unlock_na","km_unlock_na","ta_unlock_na","qt_unlock_na","wp_set_na","cf_detail_na","cf_letter_na",
        "km_letter_na","ta_letter_na","qt_letter_na","km_detail_na","ta_detail_na","qt_detail_na","ttf_detail_na","diy_detail_na","ins_unlock_na","bio_unlock_na","story_unlock_na")
    private val createPlacements = listOf("fo_create_bo_nab",
        "fo_share_nab","kb_set_nab","tp_preview_bo_nab","ic_set_na","km_feed_nab","ta_feed_nab","qt_feed_nab")
    private val feedNabPlacements = listOf("fo_feed_nab","cf_feed_nab","stay_popup_nab")
    private val widgetSetPlacements = listOf("widget_set_na")
    private val boPlacements = listOf("dl_bo_nab","fo_bo_nab")
    private val fortuneResultPlacements = listOf("fo_result_nab")
    private val applyPlacements = listOf("apply_in_nab")
    private val emptyPlacements = emptyList<String>()
    private val finishPlacements = listOf("wp_bo_nab", "story_finish_nab")
    /**
     * wp_set_na is also in detailPlacements; both registries map both lists to card, so the second
     * write leaves the same value.
     */
    private val wpSetPlacements = listOf("wp_set_na","diy_preview_na")
    /**
     * Kept as one instance so removeRemoteListener can detach exactly the object that init
     * registered; both callbacks end in onRemoteUpdate.
     */
    private val remoteListener:RemoteConfig.Listener = object : RemoteConfig.Listener {
        override fun onComplete() {
            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  onComplete: remote -> success")
            onRemoteComplete()
        }

        override fun onUpdate() {
            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  onUpdate: remoteConfig ")
            onRemoteUpdate()
        }
    }

    /**
     * Equal versions do nothing: with a stored version of 5, a remote version 5 is skipped and a
     * remote version 6 replaces it. A null remote config only logs and returns.
     */
    private fun onRemoteUpdate() {
        scope.launch {
            val adConfig = DataSetRemoteDataSource.getAdConfig()
            if(adConfig == null) {
                if (isLoggingEnabled) Log.e("AdPack", " AdManager:  onRemoteUpdate: remote AdConfig is null")
                return@launch
            }
            val newVersion = adConfig.version
            val oldVersion = AdConfigStore.getVersion()
            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  onRemoteUpdate: newVersion = $newVersion , oldVersion = $oldVersion")
            if (newVersion > oldVersion) {
                AdConfigStore.update(adConfig)
            }
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    fun removeInitListener(listener: CompletionListener) {
        initListeners.remove(listener)
    }
    /**
     * Null becomes AdConfig.createDefault(), so callers always receive a config.
     */
    private fun getAdConfigOrDefault(adConfig: AdConfig?): AdConfig {
        return adConfig ?: AdConfig.createDefault()
    }
    /**
     * Local names do not match the styles they build (banner builds ListStyle), so go by the
     * create call. Three objects override layoutType with 0 and one with 3; the rest keep the
     * interface default.
     */
    private fun buildStyleRegistry(): AdMobAdSource {
        val strip  = object : AdMobNativeManager   { override fun createViewHolder(parent: ViewGroup) = BannerStyle.create(parent) }
        val card  = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = CardStyle.create(parent) }

        val banner  = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = ListStyle.create(parent) }
        val size4x4 = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = GridStyle.create(parent) }
        val full = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = FullStyle.create(parent) }
        val size2v1 = object : AdMobNativeManager  { override val layoutType: Int get() = 0; override fun createViewHolder(parent: ViewGroup) = CoverStyle.create(parent) }
        val size2x2 = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = TileStyle.create(parent) }
        val size4x1 = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = StripStyle.create(parent) }
        val banner4x4 = object : AdMobNativeManager  { override val layoutType: Int get() = 3; override fun createViewHolder(parent: ViewGroup) = PanelStyle.create(parent) }
        val size1x1 = object : AdMobNativeManager  { override val layoutType: Int get() = 0; override fun createViewHolder(parent: ViewGroup) = SmallStyle.create(parent) }
        val size4v1 = object : AdMobNativeManager  { override fun createViewHolder(parent: ViewGroup) = WideStyle.create(parent) }
        val size4x3 = object : AdMobNativeManager  { override val layoutType: Int get() = 0; override fun createViewHolder(parent: ViewGroup) = HeroStyle.create(parent) }

        // Keys are placement names; a later write for the same key replaces an earlier one, so the
        // order of the loops below decides the final layout.
        val rules = ArrayMap<String, AdMobNativeManager>()
        feedPlacements.forEach { rules[it] = strip }
        detailPlacements.forEach { rules[it] = card }
        createPlacements.forEach { rules[it] = full }
        feedNabPlacements.forEach { rules[it] = size4x4 }
        widgetSetPlacements.forEach { rules[it] = size2x2 }
        boPlacements.forEach { rules[it] = size4x1 }
        fortuneResultPlacements.forEach { rules[it] = size4v1 }
        applyPlacements.forEach { rules[it] = size1x1 }
        emptyPlacements.forEach { rules[it] = size2v1 }
        finishPlacements.forEach { rules[it] = size4x3 }
        // These two placements are not in any list and are set directly.
        rules["ic_list_nab"] = banner4x4
        rules["widget_bo_na"] = banner
        wpSetPlacements.forEach { rules[it] = card }

        // The third callback argument is ignored. Each paid event goes to SingularReporter, is
        // recorded per session in AdRevenueStore, and is then added as a bare value.
        val config = AdMobConfig(rules) { sessionId, value, _, adUnitId, sourceId ->
            SingularReporter.trackAdMobRevenue(value, adUnitId, sourceId)
            AdRevenueStore.recordAdMob(sessionId, value, adUnitId, sourceId)
            AdRevenueStore.recordAdValue(value)
        }
        return AdMobAdSource(config)
    }

    /**
     * Runs only when the checked package is installed. The Android ID is MD5-hashed and
     * upper-cased to form the single test device ID; a blank ID or any exception leaves the
     * request configuration untouched.
     */
    private fun setupTestDevices(context: Context) {
        if (isTopActivityInstalled(context)) {
            try {
                val androidId = ScreenUtils.getAndroidId(context)
                if (!androidId.isNullOrBlank()) {
                    val deviceId = Md5.md5(androidId).uppercase()
                    val testDeviceIds = listOf(deviceId)

                    val config = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
                    MobileAds.setRequestConfiguration(config)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    // Uses the remote config only when it parses and is newer than the bundled one.
    private suspend fun fetchRemoteConfig() = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. A null or empty remote string skips parsing, and the bundled
        // config (or the default when that fails) is used.
        val json = RemoteConfig.getInstance().getString("ad_config")

        if (json.isNullOrEmpty()) {
            val localConfig = getAdConfigOrDefault(loadLocalConfig())
            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  getAdConfig: use local config version: ${localConfig.version}")
            localConfig
        } else {
            // A parse failure yields null, whose version counts as 0, as does a missing local
            // config. Examples: remote 3 vs local 2 picks remote; remote 2 vs local 2 picks local;
            // remote unparsable vs local 2 picks local; remote 1 vs local unreadable picks remote.
            val remoteConfig = AdConfigParser.parseAdConfig(gson, json)
            val localConfig = loadLocalConfig()
            val remoteVersion = remoteConfig?.version ?: 0
            val localVersion = localConfig?.version ?: 0
            val adConfig = if (remoteVersion > localVersion && remoteConfig != null) {
                remoteConfig
            } else {
                getAdConfigOrDefault(localConfig)
            }

            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  getAdConfig: remoteVersion = $remoteVersion , localVersion = $localVersion")
            adConfig
        }
    }

    /**
     * Any exception while reading R.raw.ad_config or parsing it is printed and turned into null;
     * the context comes from the AppContext singleton rather than a parameter.
     */
    private fun loadLocalConfig(): AdConfig? = runCatching {
        val context = AppContext.getInstance().context
        val json = readRawResource(context, R.raw.ad_config)
        AdConfigParser.parseAdConfig(gson, json)
    }.onFailure { it.printStackTrace() }.getOrNull()

    /**
     * The chosen config is persisted through AdConfigStore; init calls this once, after the fetch.
     */
    private fun saveConfig(adConfig: AdConfig) = AdConfigStore.save(adConfig)

    /**
     * MobileAds.initialize returns before its callback runs, so the test device configuration is
     * applied right after the call is made, not after initialization finishes.
     */
    private fun initAdMob(context: Context) {
        MobileAds.initialize(context) { statusMap ->
            onAdMobInitialized(statusMap)
        }
        setupTestDevices(context)
    }

    /**
     * statusMap is only logged in DEV builds; readiness is set whatever the adapter statuses
     * contain.
     */
    private fun onAdMobInitialized(statusMap: InitializationStatus) {
        if (AppConfig.DEV) Log.i("AdPack", "initAdMob: Initialized statusMap = $statusMap")
        admobReady = true
        notifyInitComplete()
    }


    /**
     * The AdMob registry comes first in the list and the MAX registry second.
     */
    private fun registerAdFactories() {
        AdConfigStore.setSources(listOf(buildStyleRegistry(), buildNativeRegistry()))
    }

    /**
     * runCatching drops any exception. If one is thrown, applovinReady stays false, so
     * notifyInitComplete never fires listeners.
     */
    private fun initApplovin(context: Context) {
        runCatching {
            val applovinSdk = AppLovinSdk.getInstance(context)
            applovinSdk.setMediationProvider(AppLovinMediationProvider.MAX)
            applovinSdk.initializeSdk { config ->
                onApplovinInitialized(config)
            }
            // Verbose logging and the creative debugger follow AppConfig.DEV and are set after
            // initializeSdk has been called.
            val isDev = AppConfig.DEV
            applovinSdk.settings.setVerboseLogging(isDev)
            applovinSdk.settings.setCreativeDebuggerEnabled(isDev)
        }
    }

    private fun onApplovinInitialized(configuration: AppLovinSdkConfiguration) {
        if (AppConfig.DEV) Log.d("AdPack", "AppLovinSdk Initialized")
        applovinReady = true
        notifyInitComplete()
    }

    /**
     * Used both to turn on logging in init and to decide whether setupTestDevices runs.
     */
    private fun isTopActivityInstalled(context: Context): Boolean {
        return PackageUtils.isPackageInstalled(context, "com.willme.topactivity")
    }

    /**
     * Both callbacks must have run; either order works.
     */
    private fun isInitialized(): Boolean {
        return admobReady && applovinReady
    }
    /**
     * Same placement groups and loop order as buildStyleRegistry, but each provider builds a MAX
     * style, for example card to MaxCardStyle for detail placements and vfill to MaxPanelStyle for
     * ic_list_nab.
     */
    private fun buildNativeRegistry(): MaxAdFactory {
        val box   = object : PlacementProvider { override fun create() = MaxCoverStyle.create() }
        val strip = object : PlacementProvider { override fun create() = MaxBannerStyle.create() }
        val card  = object : PlacementProvider { override fun create() = MaxCardStyle.create() }
        val banner = object : PlacementProvider { override fun create() = MaxGridStyle.create() }
        val list   = object : PlacementProvider { override fun create() = MaxTileStyle.create() }
        val grid   = object : PlacementProvider { override fun create() = MaxStripStyle.create() }
        val full   = object : PlacementProvider { override fun create() = MaxWideStyle.create() }
        val cover  = object : PlacementProvider { override fun create() = MaxHeroStyle.create() }
        val tile   = object : PlacementProvider { override fun create() = MaxSmallStyle.create() }
        val fill   = object : PlacementProvider { override fun create() = MaxFullStyle.create() }
        val vfill  = object : PlacementProvider { override fun create() = MaxPanelStyle.create() }
        val small  = object : PlacementProvider { override fun create() = MaxListStyle.create() }

        val rules = ArrayMap<String, PlacementProvider>()
        feedPlacements.forEach         { rules[it] = strip  }
        detailPlacements.forEach       { rules[it] = card   }
        createPlacements.forEach       { rules[it] = fill   }
        feedNabPlacements.forEach      { rules[it] = banner }
        widgetSetPlacements.forEach    { rules[it] = list   }
        boPlacements.forEach           { rules[it] = grid   }
        fortuneResultPlacements.forEach{ rules[it] = full   }
        applyPlacements.forEach        { rules[it] = tile   }
        emptyPlacements.forEach        { rules[it] = box    }
        finishPlacements.forEach       { rules[it] = cover  }
        rules["ic_list_nab"]  = vfill
        rules["widget_bo_na"] = small
        wpSetPlacements.forEach        { rules[it] = card   }

        // The ad is parsed once, and the same result goes to the attribution reporter, the MAX
        // store, the per-session record and the revenue notification, in that order.
        val config = MaxOptions(rules) { sessionId, ad ->
            val data = MaxAdResult.parse(ad)
            SingularReporter.trackMaxRevenue(data)
            MaxRevenueStore.record(data)
            AdRevenueStore.recordMaxResult(sessionId,data)
            AdRevenueStore.notifyMaxResult(data)
        }

        return MaxAdFactory(config)
    }

    /**
     * Called from both SDK callbacks, and only the second one to arrive passes the check. The copy
     * lets a listener call removeInitListener inside onComplete without a
     * ConcurrentModificationException.
     */
    private fun notifyInitComplete() {
        if (isLoggingEnabled) Log.i("AdPack", "notifyCallBack: hasAdmobInit = $admobReady , hasApplovinInit = $applovinReady")
        if (isInitialized()) {
            val snapshot = ArrayList<CompletionListener>(initListeners)
            for (listener in snapshot) {
                listener.onComplete()
            }
        }
    }

    /**
     * Completion is handled the same way as an update, so the first remote fetch also goes through
     * the version check.
     */
    private fun onRemoteComplete() {
        onRemoteUpdate()
    }

    fun removeRemoteListener() {
        RemoteConfig.getInstance().removeListener(remoteListener)
    }

    /**
     * When both SDKs are ready, the listener is called at once and not stored. Otherwise it is
     * queued, with a duplicate check by equality, so it fires only once.
     */
    fun addInitListener(listener: CompletionListener) {
        if(isInitialized()){
            listener.onComplete()
            if (isLoggingEnabled) Log.i("AdPack", " AdManager:  addInitCompleteListener:  listener = $listener")
            return
        }
        if(!initListeners.contains(listener)) initListeners.add(listener)
    }

    suspend fun init(context: Context) {
        if(initDone) return
        // Logging turns on for DEV builds or when the checked package is installed; AdConfigStore
        // and LogUtil get the same flag.
        isLoggingEnabled = AppConfig.DEV|| isTopActivityInstalled(context)
        AdConfigStore.setState(AdConfigState(isLoggingEnabled))
        LogUtil.isEnabled = isLoggingEnabled
        initAdMob(context)
        initApplovin(context)
        registerAdFactories()
        // Remote config updates go through the version check of onRemoteUpdate.
        RemoteConfig.getInstance().addListener(remoteListener)

        // Suspends until the config is chosen on IO. The config is saved only after that, and
        // initDone is set last.
        val adConfig = fetchRemoteConfig()
        saveConfig(adConfig)
        initDone = true
    }
}
