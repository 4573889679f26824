/*
 * Shows a keyboard banner panel. Tapping its body opens the main activity through
 * KeyboardHostEntryManage, and its close button asks BannerEventSender to close this module.
 * createView posts an auto-hide on a Handler and logs a show event; onShow removes that pending
 * auto-hide. Show and click events go through one reporter that builds the event name from the
 * action.
 */
package extra

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.effect.BannerEventSender
import app.module.Panel
import board.BoardModule
import com.bralerix.app.main.MainActivity
import com.bralerix.event.app.EventLogger
import com.synovik.inputmethod.databinding.LayoutExtraCoolFontBannerBinding
import keyboard.extras.AnalyticsReporter
import keyboard.host.KeyboardHostEntryManage

class ExtraCoolFontBannerModule : Panel() {
    private var binding: LayoutExtraCoolFontBannerBinding? = null

    private var handler: Handler? = null
    private val autoHideRunnable = Runnable { autoHide() }

    /**
     * Availability follows the inflated root's visibility, so it is false until createView has
     * stored a binding.
     */
    override fun isAvailable(): Boolean = binding?.root?.isVisible == true

    override fun createView(parent: ViewGroup): View {
        val b = LayoutExtraCoolFontBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding = b
        b.ivBannerClose.setOnClickListener(::onCloseClick)
        b.root.setOnClickListener(::onBannerClick)
        // The banner hides itself after a fixed delay
        handler = Handler().also { it.postDelayed(autoHideRunnable, AUTO_HIDE_DURATION) }
        reportShow()
        return b.root
    }

    override fun onShow() {
        super.onShow()
        // Removes the auto-hide posted in createView; if createView has not run, handler is null
        // and this does nothing.
        handler?.removeCallbacks(autoHideRunnable)
    }

    /**
     * Runs from the Handler after AUTO_HIDE_DURATION unless onShow removed it, and closes through
     * the same call as the close button.
     */
    private fun autoHide() {
        BannerEventSender.closeModule(BoardModule.EXTRA_COOL_FONT_BANNER)
    }

    private fun onCloseClick(v: View) {
        BannerEventSender.closeModule(BoardModule.EXTRA_COOL_FONT_BANNER)
    }

    private fun onBannerClick(v: View) {
        val context = v.context
        openCoolFontPage(context)
    }

    private fun openCoolFontPage(context: Context) {
        val intent = MainActivity.newIntent(context, 0, 0)
        // The click event is logged only after this launch call returns, so a throwing launch logs
        // no click.
        KeyboardHostEntryManage.launchWithOpenType(
            intent,
            "keyboard_page_banner",
            "menu_cool_font_banner"
        )
        reportClick()
    }

    private fun reportClick() {
        reportEvent("click")
    }

    private fun reportShow() {
        reportEvent("show")
    }

    /**
     * For type "click" this sends kb_port_banner_click with the parameter type set to cool_font.
     */
    private fun reportEvent(type: String) {
        val eventParams = EventLogger.newExtra()
        eventParams.put("type", "cool_font")
        val eventName = "kb_port_banner_$type"

        AnalyticsReporter.getInstance().logEventWithFlags(
            eventName,
            eventParams.build(),
            2
        )
    }

    private companion object {
        /**
         * Milliseconds, so the banner closes 15 seconds after createView unless onShow runs first.
         */
        private const val AUTO_HIDE_DURATION = 15000L
    }
}
