/*
 * Shows a popup panel for the case with no own fonts, whose button closes the related boards and
 * starts the add-font flow behind a splash screen. The view is inflated in `createView` with the
 * theme's suggestion-strip background. Its click listeners are attached in `onClose`, which relies
 * on `createView` having stored the binding. The panel closes itself in `onPause`.
 */
package app.board

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.effect.BannerEventSender
import app.font.HandwritingFontHelper
import app.module.Panel
import app.module.PopupPanel
import app.theme.ThemeManager
import board.BoardModule
import com.bralerix.app.splash.SplashArgs
import com.synovik.inputmethod.databinding.BoardOwnFontEmptyViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.host.KeyboardHostEntryManage

class OwnFontEmptyModule : PopupPanel() {

    private var binding: BoardOwnFontEmptyViewBinding? = null

    override fun isAvailable(): Boolean {
        // Reports available only while the panel's view exists and is visible.
        return view != null && view?.visibility == View.VISIBLE
    }

    override fun getLaunchMode(): Panel.LaunchMode {
        return Panel.LaunchMode.SINGLEINSTANCE
    }

    override fun createView(parent: ViewGroup): View? {
        val context = BannerEventSender.getContext()
        context.setTheme(R.style.AppTheme)
        val binding = BoardOwnFontEmptyViewBinding.inflate(LayoutInflater.from(context), parent, false)
        this.binding = binding
        binding.root.background = ThemeManager.getInstance().getDrawable("suggestionStripBackground")
        return binding.root
    }

    override fun onClose() {
        super.onClose()
        binding?.apply {
            // Clicks on the root go to an empty handler. Only the add button starts the flow.
            root.setOnClickListener(::onEmptyClick)
            tvAdd.setOnClickListener(::onAddButtonClick)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing closes this board, so it is not left open behind another screen.
        BannerEventSender.closeBoard(BoardModule.BOARD_OWN_FONT_EMPTY)
    }

    // Consumes clicks so they do not reach the views below
    private fun onEmptyClick(view: View) {}

    private fun onAddButtonClick(view: View) {
        openAddFont(view.context)
    }

    private fun openAddFont(context: Context) {
        // The extra own-font board, this board and the sticker design popup are all closed before
        // the add-font screen is launched.
        BannerEventSender.closeBoard(BoardModule.BOARD_OWN_FONT_EXTRA)
        BannerEventSender.closeBoard(BoardModule.BOARD_OWN_FONT_EMPTY)
        BannerEventSender.closeBoard(BoardModule.STICKER_DESIGN_POP)
        // The same tracking label is passed both to the splash args and to the track spec of the
        // intent.
        val splashArgs = SplashArgs("menu_diy_font_add", "keyboard_diyfont_add").apply {
            mainTab = 3
        }
        KeyboardHostEntryManage.launchWithSplash(
            HandwritingFontHelper.createIntent(context, HandwritingFontHelper.buildTrackSpec("keyboard_diyfont_add")),
            splashArgs
        )
    }
}
