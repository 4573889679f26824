/*
 * Toolbar entry whose click sends the emoji board event along with a source extra.
 */
package entry.presenter

import android.content.Intent
import app.effect.BannerEventSender
import board.BoardModule
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel

/**
 * 工具栏表情入口：点击打开表情面板
 */
class EmojiToolbarEntry : EntryPresenter() {

    override fun bindEntry(model: EntryModel) {
        // Binding only sets the click handler; the model is not read.
        aQuery.onClick { openEmojiBoard() }
    }

    private fun openEmojiBoard() {
        val intent = Intent()
        intent.putExtra("source", "keyboard_toolbar_kaoMji")
        BannerEventSender.send(BoardModule.BOARD_EMOJI, intent)
    }

}
