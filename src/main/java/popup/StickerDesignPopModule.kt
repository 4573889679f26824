package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.effect.BannerEventSender
import app.module.Panel
import app.module.PopupPanel
import board.BoardModule
import com.bralerix.app.sticker.StickerManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The tip that points at the own-font board's sticker design button while an unlocked font is
 * picked there. A tap on it closes it for good.
 */
class StickerDesignPopModule : PopupPanel() {

    override fun getLaunchMode(): Panel.LaunchMode = Panel.LaunchMode.SINGLEINSTANCE

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pop_sticker_design, parent, false)
        view.setOnClickListener {
            StickerManager.setDesignPopEnabled(false)
            BannerEventSender.closeModule(BoardModule.STICKER_DESIGN_POP)
        }
        return view
    }
}
