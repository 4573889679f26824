package app.track

import android.os.Bundle
import android.util.Log
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import config.AppConfig
import keyboard.extras.AnalyticsReporter

/**
 * Sends track events built from a [TrackSpec].
 */
object TrackReporter {

    // Sent as "open_type" with every event whose layout is not a kb_port_ one.
    var openType: String = "icon"

    /**
     * params is changed in place: key_source is removed and open_type may be added before sending.
     */
    private fun reportEvent(flags: Int, layout: String, item: String, name: String, params: Bundle) {
        // key_source is never sent, even when a spec extra sets it.
        params.remove("key_source")

        // openType: false for all kb_port_* layouts, true otherwise.
        val isNotKbPort = !layout.startsWith("kb_port_")
        if (isNotKbPort) {
            params.putString("open_type", openType)
        }

        // The full params are logged only in DEV builds.
        if (AppConfig.DEV) {
            Log.d("TrackReporter", "report $layout $item $name $params")
        }

        // Bit 0x01 sends through the analytics reporter, bit 0x10 through the event logger.
        if ((flags and 1) == 1) {
            // The event name joins layout and item, e.g. "rs_detail_page" and "show" give
            // "rs_detail_page_show".
            AnalyticsReporter.getInstance().logEventWithFlags(
                layout + "_" + item,
                params,
                2
            )
        }
        if ((flags and 0x10) == 16) {
            EventLogger.logEvent(
                AppContext.getInstance().getContext(),
                layout,
                item,
                name,
                EventLogger.Extra(params)
            )
        }
    }

    // report(layout, item, spec) => reportEvent(1, layout, item, "", spec.toBundle())
    fun trackEvent(layout: String, item: String, spec: TrackSpec?) =
        reportEvent(1, layout, item, "", spec.toBundle())
}
