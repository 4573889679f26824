/*
 * Sends DIY-font analytics events to TrackReporter.trackEvent, each pairing a fixed page name and
 * action with a TrackSpec supplied by the caller. The pages covered are the editor page, its back
 * and save popups, the result page and the confirm page. Only trackShowWithType changes the spec
 * before sending it. Every other function passes the spec on unchanged.
 */
package app.track

import com.bralerix.app.track.TrackSpec
import fonts.FontTypeEnum

object DiyFontTracker {
    fun trackAutoFillClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_save_popup", "auto_fill_click", track)
    /**
     * This overwrites type on the caller's own TrackSpec with the name FontTypeEnum gives for
     * fontType. The new type stays on that object, so it also appears in any later event sent with
     * the same spec.
     */
    fun trackShowWithType(track: TrackSpec, fontType: Int) {
        track.type = FontTypeEnum.typeNameOf(fontType)
        TrackReporter.trackEvent("diy_font_page", "show", track)
    }
    fun trackAddResult(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "add", track)
    fun trackEditResult(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "edit", track)
    fun trackShowResult(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "show", track)
    fun trackTryFont(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "try_font", track)

    fun trackDoneClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "done_click", track)
    fun trackEmptyClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "empty_click", track)
    fun trackLeaveClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "leave_click", track)
    /**
     * The back popup and the save popup both send an action named continue_click. Only the page
     * name, diy_font_back_popup or diy_font_save_popup, tells the two apart in reports.
     */
    fun trackQuitClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_back_popup", "quit_click", track)
    fun trackContinueBackClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_back_popup", "continue_click", track)
    fun trackRedoClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "redo_click", track)
    fun trackConfirmClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "confirm_click", track)
    fun trackRewriteClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_result_page", "rewrite_click", track)
    fun trackSaveClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "save_click", track)
    fun trackContinueSaveClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_save_popup", "continue_click", track)
    fun trackCreateFontsClick(track: TrackSpec) = TrackReporter.trackEvent("confirm_diy_fonts_page", "create_click", track)
    fun trackConfirmBackClick(track: TrackSpec) = TrackReporter.trackEvent("confirm_diy_fonts_page", "back_click", track)
    fun trackConfirmShow(track: TrackSpec) = TrackReporter.trackEvent("confirm_diy_fonts_page", "show", track)
    fun trackUndoClick(track: TrackSpec) = TrackReporter.trackEvent("diy_font_page", "undo_click", track)
}
