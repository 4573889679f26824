/*
 * Keeps one pending extras bundle for the next editor session and hands it out once, while reading
 * an "extra_page" string from editor extras to tell which page the editor is on. A setter fills
 * the slot and a take method empties it. refreshBritenixPanel only reads the slot.
 */
package keyboard.host

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.effect.BannerEventSender
import app.ime2.InputViewState

object EditorExtras {
    /**
     * This is one slot shared by both setters, so a later call replaces a pending bundle of either
     * kind. Null means nothing is pending.
     */
    private var pendingExtras: Bundle? = null

    fun setBritenixExtras(type: Int, kbGroupKey: String) {
        pendingExtras =
            Bundle().apply {
                putInt("extra_britenix_type", type)
                putString("extra_britenix_group_key", kbGroupKey)
            }
    }

    fun setOwnFontExtras(fontKey: String) {
        pendingExtras =
            Bundle().apply {
                putString("extra_own_font_id", fontKey)
            }
    }

    /**
     * Returns the pending bundle whatever its kind and clears the slot, so a second call returns
     * null.
     */
    fun takePendingExtras(): Bundle? = pendingExtras.also { pendingExtras = null }

    /** Hands out a pending kaomoji, text art or quote kind and group once; own-font extras stay pending. */
    fun takeBritenixExtras(): Bundle? =
        pendingExtras?.takeIf { it.containsKey("extra_britenix_type") }?.also { pendingExtras = null }

    fun isTryoutEditor(): Boolean = isTryoutPage(InputViewState.getInstance().currentEditorInfo)

    fun isTryoutPage(editorInfo: EditorInfo?): Boolean =
        editorInfo?.extras?.getString("extra_page") == "tryout_keyboard"

    /**
     * This only reads the pending bundle and does not clear it, so takeBritenixExtras can still
     * take it afterwards.
     */
    fun refreshBritenixPanel(editorInfo: EditorInfo) {
        if (isTryoutPage(editorInfo) && pendingExtras?.containsKey("extra_britenix_type") == true) {
            BannerEventSender.getBritenixPanel()?.refresh()
        }
    }

    fun isOwnFontPage(editorInfo: EditorInfo?): Boolean =
        editorInfo?.extras?.getString("extra_page") == "extra_page_own_font"
}
