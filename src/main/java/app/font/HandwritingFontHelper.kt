package app.font

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.track.putSpecInIntent
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.editor.EditorFontActivity

/** Entry to the handwriting font maker: its tracking spec and the page that draws a new font. */
object HandwritingFontHelper {

    fun createSpec(pageName: String, source: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("source", source)
        }
    }

    /** The spec of a page opened from outside the app's screens (the keyboard), naming where from. */
    fun buildTrackSpec(source: String): TrackSpec = createSpec(source, source)

    /** The maker's page for a new font, carrying the spec. */
    fun createIntent(context: Context, spec: TrackSpec): Intent {
        return Intent(context, CreateFontActivity::class.java).apply { putSpecInIntent(spec) }
    }

    /** Opens the maker for a new font, passing the spec on. */
    fun trackClick(activity: Activity, spec: TrackSpec) {
        val intent = Intent(activity, CreateFontActivity::class.java)
        intent.putSpecInIntent(spec)
        activity.startActivity(intent)
    }

    /** Opens the editor that lists a saved font's parts, passing the spec on. */
    fun launchEdit(activity: Activity, fontKey: String, spec: TrackSpec) {
        val intent = Intent(activity, EditorFontActivity::class.java).putExtra("key_font_id", fontKey)
        intent.putSpecInIntent(spec)
        activity.startActivity(intent)
    }

    /** Opens the maker on a saved font at one part (0 to 3), passing the spec on. */
    fun openEditor(activity: Activity, fontKey: String, partType: Int, spec: TrackSpec) {
        val intent = Intent(activity, CreateFontActivity::class.java)
            .putExtra("key_font_id", fontKey)
            .putExtra("font_character_part_type", partType)
        intent.putSpecInIntent(spec)
        activity.startActivity(intent)
    }
}
