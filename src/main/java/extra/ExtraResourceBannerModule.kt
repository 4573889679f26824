/*
 * Shows a keyboard banner panel whose background image and tap destination depend on an integer
 * target type taken from the incoming intent. createView starts a main-thread coroutine that reads
 * a JSON banner list on the IO dispatcher, using remote config first and a bundled raw resource
 * second. It picks the entry matching targetType and loads its image into the background with
 * Glide. A tap routes through LaunchActivity with a stored destination intent, and a Handler
 * closes the module after a fixed delay unless onShow cancels it. Show and click events are logged
 * to both EventLogger and AnalyticsReporter.
 */
package extra

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.effect.BannerEventSender
import app.module.Panel
import app.process.RemoteConfig
import app.support.IntentKeyHelper
import app.util2.readRawResource
import app.util2.setOnSingleClickListener
import app.britenix.BritenixType
import board.BoardModule
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.inputmethod.keyboard.ui.module.extra.SceneRes
import com.bralerix.recommend.RecommendActivity
import com.synovik.inputmethod.databinding.LayoutExtraResourceBannerBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.AnalyticsReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ExtraResourceBannerModule : Panel(), CoroutineScope {
    private var binding: LayoutExtraResourceBannerBinding? = null

    /**
     * Coroutines launched on this panel run on the main dispatcher, and cancel() stops every job
     * in this one scope.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private var handler: Handler? = null
    private val hideRunnable = Runnable { autoHide() }

    /**
     * Set only by onNewIntent and read by the fetch, the click handler and the event reports; it
     * stays 0 until an intent arrives.
     */
    private var targetType = 0

    override fun isAvailable(): Boolean = binding?.root?.isVisible == true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing "target_value" extra both give 0, and each new intent logs a
        // show event for that type.
        targetType = intent?.getIntExtra("target_value", 0) ?: 0
        reportEvent("show", targetType.toString())
    }

    override fun createView(parent: ViewGroup): View {
        val b = LayoutExtraResourceBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        this.binding = b

        // The fetch suspends while it reads on IO, so binding is read again afterwards, and
        // nothing is loaded if it has been cleared by then.
        launch {
            val sceneRes = fetchSceneRes()
            binding?.let {
                Glide.with(it.bg).asDrawable().load(sceneRes?.imgUrl)
                    .into(BannerBackgroundTarget(it))
            }
        }

        // Both listeners use setOnSingleClickListener, not the plain listener, unlike the sibling
        // banner.
        b.ivBannerClose.setOnSingleClickListener(listener = ::onCloseClick)
        b.root.setOnSingleClickListener(listener = ::onBannerClick)
        // The banner hides itself after a fixed delay
        handler = Handler().also { it.postDelayed(hideRunnable, AUTO_HIDE_DURATION) }
        return b.root
    }

    override fun onShow() {
        super.onShow()
        // Cancelling the scope stops a fetch or image launch that has not finished, and later
        // launch calls on this panel will not run.
        cancel()
        handler?.removeCallbacks(hideRunnable)
    }

    private fun autoHide() {
        BannerEventSender.closeModule(BoardModule.EXTRA_RESOURCE_BANNER)
    }

    /**
     * Reads the banner list from remote config, falling back to the bundled raw resource,
     * and picks the entry matching the current target type.
     */
    private suspend fun fetchSceneRes(): SceneRes? {
        return withContext(Dispatchers.IO) {
            // targetType is read inside this IO block, so its value at that moment decides the
            // match: while it is still 0, only entries with type 0 match.
            var jsonStr = RemoteConfig.getInstance().getString(KEY_RES_NAME)
            if (jsonStr.isNullOrBlank()) {
                val context = AppContext.getInstance().context
                jsonStr = readRawResource(context, R.raw.keyboard_banner_image)
            }

            // Null or empty JSON and malformed JSON both give an empty list, which makes the fetch
            // return null and imgUrl null.
            val sceneResList: List<SceneRes> = if (jsonStr.isNullOrEmpty()) emptyList() else try {
                getGson().fromJson(jsonStr, SCENE_LIST_TYPE_TOKEN.type)
            } catch (e: Exception) {
                emptyList()
            }

            // If several entries share the target type, only the first in list order is used.
            sceneResList.firstOrNull { it.type == targetType }
        }
    }

    private fun onCloseClick(v: View) {
        BannerEventSender.closeModule(BoardModule.EXTRA_RESOURCE_BANNER)
    }

    private fun onBannerClick(v: View) {
        val context = v.context
        openTargetPage(context)
        reportEvent("click", targetType.toString())
    }

    private fun openTargetPage(context: Context) {
        // The tap always starts LaunchActivity in a new task with CLEAR_TOP, never the destination
        // directly.
        val intent = Intent(context, LaunchActivity::class.java).apply {
            putExtra("launcher_type", "0")
            putExtra("open_type", "keyboard_banner")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Destination page handed over to the launch activity
        val destIntent = Intent(context, MainActivity::class.java)
        // With targetType 6 the destination gets key_target 5 and position 1. With 8 its class
        // becomes RecommendActivity. Any other value, 0 included, leaves a plain MainActivity
        // intent with no extras.
        when (targetType) {
            1 -> destIntent.putExtra("key_target", 0)
            2 -> {
                destIntent.putExtra("key_target", 0)
                destIntent.putExtra("key_target_font", 2)
                destIntent.putExtra(
                    "extra_britenix_type", BritenixType.TEXT_ART.value
                )
            }
            3 -> destIntent.putExtra("key_target", 1)
            4 -> destIntent.putExtra("key_target", 2)
            5 -> destIntent.putExtra("key_target", 5)
            6 -> {
                destIntent.putExtra("key_target", 5)
                destIntent.putExtra("position", 1)
            }
            7 -> {
                destIntent.putExtra("key_target", 5)
                destIntent.putExtra("position", 2)
            }
            8 -> {
                destIntent.setClass(context, RecommendActivity::class.java)
                destIntent.putExtra("key_source", "rs_apply_page")
            }
            else -> {}
        }

        // The destination is stored through IntentKeyHelper, and only the returned value travels
        // under key_intent.
        intent.putExtra("key_intent", IntentKeyHelper.saveIntent(destIntent))
        context.startActivity(intent)
    }

    private fun reportEvent(action: String, type: String) {
        val params = EventLogger.newExtra()
        params.put("type", type)
        // Each event is sent twice: once to EventLogger under kb_port_banner, and once to
        // AnalyticsReporter as kb_port_banner_show or kb_port_banner_click.
        EventLogger.logEvent(AppContext.getInstance().context, "kb_port_banner", action, "click", params)
        AnalyticsReporter.getInstance().logEventWithFlags(
            "kb_port_banner_${action}",
            params.build(),
            2
        )
    }

    /**
     * Implemented as a function type so that its single instance can be passed straight to lazy().
     */
    private class GsonFactory : () -> Gson {
        /**
         * serializeNulls only changes how nulls are written; the parsing done here is unaffected.
         */
        override fun invoke(): Gson = GsonBuilder().serializeNulls().create()

        companion object {
            val instance = GsonFactory()
        }
    }

    /**
     * The anonymous-style subclass keeps the generic List<SceneRes> type so Gson can build the
     * list elements.
     */
    private class SceneListTypeToken : TypeToken<List<SceneRes>>()

    private class BannerBackgroundTarget(private val binding: LayoutExtraResourceBannerBinding) :
        SimpleTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable, transition: Transition<in Drawable>?
        ) {
            // The image goes into the bg view's background, not an ImageView source, and the
            // target keeps its binding for as long as Glide holds it.
            binding.bg.background = resource
        }
    }

    private companion object {
        private const val AUTO_HIDE_DURATION = 15000L

        private const val KEY_RES_NAME = "keyboard_banner_image"

        private val SCENE_LIST_TYPE_TOKEN = SceneListTypeToken()

        /**
         * The Gson is built on the first getGson call and reused for later fetches.
         */
        private val gsonLazy = lazy(GsonFactory.instance)

        private fun getGson(): Gson = gsonLazy.value
    }
}
