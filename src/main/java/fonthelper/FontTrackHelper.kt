package fonthelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.track.TrackReporter
import app.track.copySpec
import app.track.putSpecInIntent
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.result.CreateFontResultActivity
import fonts.FontTypeEnum

/** Reports of the handwriting font maker: the page it was entered from and a saved font, whose result page it opens. */
object FontTrackHelper {
    private const val LAYOUT = "diy_font_page"
    private const val EXTRA_PAGE_NAME = "page_name"

    /** Entries are reported only for a page that is still starting, not one already finishing. */
    fun isTrackEnabled(context: Context): Boolean = context is Activity && !context.isFinishing

    fun buildTrackIntent(pageName: String): Intent = Intent().putExtra(EXTRA_PAGE_NAME, pageName)

    fun startTracking(context: Context, intent: Intent) {
        val spec = TrackSpec().apply { pageName = intent.getStringExtra(EXTRA_PAGE_NAME) ?: "" }
        TrackReporter.trackEvent(LAYOUT, "enter", spec)
    }

    fun reportSaved(context: Context, fontKey: String, spec: TrackSpec, partType: Int) {
        val report = TrackSpec().apply {
            copySpec(spec)
            type = FontTypeEnum.typeNameOf(partType)
            key = fontKey
        }
        TrackReporter.trackEvent(LAYOUT, "save_success", report)
        val intent = Intent(context, CreateFontResultActivity::class.java)
            .putExtra("key_font_id", fontKey)
            .putExtra("font_character_part_type", partType)
        intent.putSpecInIntent(spec)
        context.startActivity(intent)
    }
}
