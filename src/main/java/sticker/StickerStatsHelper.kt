package sticker

import app.process.PrefsUtils
import com.bralerix.application.AppContext

/** Whether the sticker maker guide was shown, and the count of chances since, kept in preferences. */
object StickerStatsHelper {
    private const val KEY_SHOWN = "sticker_maker_guide_shown"
    private const val KEY_SHOW_COUNT = "sticker_maker_guide_show_count"

    @JvmStatic
    fun setShown(shown: Boolean) {
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), KEY_SHOWN, shown)
    }

    @JvmStatic
    fun setShowCount(count: Int) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(), KEY_SHOW_COUNT, count)
    }
}
