package floating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.effect.BannerEventSender
import app.module.Panel
import app.module.PopupPanel
import board.BoardModule
import com.bralerix.app.splash.SplashArgs
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.handwriting.other.UnlockTracker
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.host.KeyboardHostEntryManage

/**
 * Floats over the keys while a locked ready-made font is picked on the own-font board (the font
 * FontOtherManager.selectedFont holds). Its button opens that font's unlock page in the app.
 */
class FloatFontUnlockModule : PopupPanel() {

    override fun getLaunchMode(): Panel.LaunchMode = Panel.LaunchMode.SINGLEINSTANCE

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.float_font_unlock, parent, false)
        // The card takes its own taps, so none reach the keys under it.
        view.setOnClickListener { }
        view.findViewById<View>(R.id.tv_unlock).setOnClickListener {
            val target = FontOtherManager.getIntent(it.context, UnlockTracker.getDefaultSpec())
            BannerEventSender.closeModule(BoardModule.FLOAT_FONT_UNLOCK)
            KeyboardHostEntryManage.launchWithSplash(target, SplashArgs("menu_font_unlock", "keyboard_ttf_unlock"))
        }
        return view
    }
}
