/*
 * Builds TrackSpec objects for the story, highlight, bios and story-edit screens and sends each
 * through TrackReporter.trackEvent with a fixed category and event name. Most story events start
 * from createBaseSpec, which fixes page "story_page" and type "ins_story", blank-fills title and
 * key, and adds the current TrackReporter.openType. Edit and retain events also attach
 * underscore-joined titles read from the layers of a StoryRecorder. Highlight events build through
 * createHighlightSpec and send nothing when the item is null. Methods that take a ready TrackSpec
 * forward it as given.
 */
package app.track

import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.story.edit.StoryRecorder
import drawing.EmojiTool
import drawing.FontTool
import drawing.StickerTool
import drawing.TextStoryLayer
import drawing.ToolStroke

object PageTracker {

    /**
     * Only the page name is set, and every other field keeps its TrackSpec default.
     */
    fun createPageSpec(pageName: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
        }
    }

    /**
     * Matches createBaseSpec except that title and key are not written at all.
     */
    fun trackStoryPageShow() {
        TrackReporter.trackEvent(
            "story_page", "show",
            TrackSpec().apply {
                pageName = "story_page"
                type = "ins_story"
                putExtra("open_type", TrackReporter.openType)
            }
        )
    }

    /**
     * Arguments arrive as title then key but createBaseSpec takes key then title, and the call
     * keeps that order.
     */
    fun trackStoryPageRsClick(title: String?, key: String?) {
        TrackReporter.trackEvent(
            "story_page", "rs_click",
            createBaseSpec(key, title)
        )
    }

    /**
     * A null title or key is sent as an empty string rather than left out. open_type is read at
     * the moment the spec is built.
     */
    private fun createBaseSpec(key: String?, title: String?): TrackSpec {
        return TrackSpec().apply {
            pageName = "story_page"
            type = "ins_story"
            this.title = title ?: ""
            this.key = key ?: ""
            putExtra("open_type", TrackReporter.openType)
        }
    }

    /**
     * Carries only page name and title, with no type or open_type.
     */
    fun trackHighlightRsClick(item: HighlightItem) {
        TrackReporter.trackEvent(
            "highlight_page", "rs_click",
            TrackSpec().apply {
                pageName = "highlight_page"
                title = item.title.orEmpty()
            }
        )
    }

    fun trackHighlightShow() {
        TrackReporter.trackEvent(
            "highlight_page", "show",
            createPageSpec("highlight_page")
        )
    }

    /**
     * This and the two bios methods below share one body and differ only in event name. The
     * category stays "highlight_page" whatever pageName is passed, and a null item gives an empty
     * extra.
     */
    fun trackBiosCopy(
        pageName: String,
        highlightItem: HighlightItem?,
        bioItem: BritenixContent?
    ) {
        TrackReporter.trackEvent(
            "highlight_page", "bios_copy",
            TrackSpec().apply {
                this.pageName = pageName
                putExtra("highlight_title", highlightItem?.title ?: "")
                putExtra("bios_key", bioItem?.key ?: "")
            }
        )
    }

    fun trackBiosUnlock(
        pageName: String,
        highlightItem: HighlightItem?,
        bioItem: BritenixContent?
    ) {
        TrackReporter.trackEvent(
            "highlight_page", "bios_unlock",
            TrackSpec().apply {
                this.pageName = pageName
                putExtra("highlight_title", highlightItem?.title ?: "")
                putExtra("bios_key", bioItem?.key ?: "")
            }
        )
    }

    fun trackBiosUnlockClick(
        pageName: String,
        highlightItem: HighlightItem?,
        bioItem: BritenixContent?
    ) {
        TrackReporter.trackEvent(
            "highlight_page", "bios_unlock_click",
            TrackSpec().apply {
                this.pageName = pageName
                putExtra("highlight_title", highlightItem?.title ?: "")
                putExtra("bios_key", bioItem?.key ?: "")
            }
        )
    }

    /**
     * A null highlight sends nothing, whereas createHighlightSpec alone would still return an
     * empty spec.
     */
    fun trackHighlightSaveClick(pageName: String, highlight: HighlightItem?) {
        if (highlight == null) return
        TrackReporter.trackEvent(
            "hl_apply_page", "save_click",
            createHighlightSpec(pageName, highlight)
        )
    }

    /**
     * Sends the same category and event as the trackUnlock(pageName, highlight) overload further
     * down.
     */
    fun trackHighlightUnlock(pageName: String, highlight: HighlightItem?) {
        if (highlight == null) return
        TrackReporter.trackEvent(
            "rs_unlock_popup", "unlock",
            createHighlightSpec(pageName, highlight)
        )
    }

    fun trackHighlightDownload(pageName: String, highlight: HighlightItem?) {
        if (highlight == null) return
        TrackReporter.trackEvent(
            "rs_unlock_popup", "download",
            createHighlightSpec(pageName, highlight)
        )
    }

    fun trackHighlightApplyShow(pageName: String, highlight: HighlightItem?) {
        if (highlight == null) return
        TrackReporter.trackEvent(
            "hl_apply_page", "show",
            createHighlightSpec(pageName, highlight)
        )
    }

    /**
     * Builds its own spec instead of using createHighlightSpec, so it has no "ins_hl" type and no
     * open_type. It fills unlock_cnt and unlockList the same way.
     */
    fun trackHighlightApplyClick(pageName: String, option: HighlightOptionItem?) {
        if (option == null) return
        TrackReporter.trackEvent(
            "hl_apply_page", "hl_click",
            TrackSpec().apply {
                this.pageName = pageName
                title = option.title
                key = option.key
                putExtra("unlock_cnt", "0")
                unlockList = "free"
            }
        )
    }

    fun trackEmojiSelect(key: String?, title: String?) {
        TrackReporter.trackEvent("story_edit", "emoji", createBaseSpec(key, title))
    }

    /**
     * The added emoji's name goes in an extra, and null becomes an empty string.
     */
    fun trackEmojiAdd(key: String?, title: String?, emojiTitle: String?) {
        TrackReporter.trackEvent(
            "story_edit", "emoji_add",
            createBaseSpec(key, title).apply {
                putExtra("emoji_title", emojiTitle ?: "")
            }
        )
    }

    fun trackStickerSelect(key: String?, title: String?) {
        TrackReporter.trackEvent("story_edit", "sticker", createBaseSpec(key, title))
    }

    fun trackStickerAdd(key: String?, title: String?, stickerTitle: String?) {
        TrackReporter.trackEvent(
            "story_edit", "sticker_add",
            createBaseSpec(key, title).apply {
                putExtra("sticker_title", stickerTitle ?: "")
            }
        )
    }

    fun trackFontSelect(key: String?, title: String?) {
        TrackReporter.trackEvent("story_edit", "font", createBaseSpec(key, title))
    }

    /**
     * titleName fills "color_title", the same extra key putEditTitles uses for the joined color
     * names.
     */
    fun trackFontColor(key: String?, title: String?, titleName: String?) {
        TrackReporter.trackEvent(
            "story_edit", "font_color",
            createBaseSpec(key, title).apply {
                putExtra("color_title", titleName ?: "")
            }
        )
    }

    /**
     * Transparency is sent as its decimal string, so 80 becomes "80".
     */
    fun trackFontAdd(key: String?, title: String?, ttf: String?, color: String?, transparency: Int) {
        TrackReporter.trackEvent(
            "story_edit", "font_add",
            createBaseSpec(key, title).apply {
                putExtra("ttf", ttf ?: "")
                putExtra("color", color ?: "")
                putExtra("transparency", transparency.toString())
            }
        )
    }

    fun trackFontTransparency(key: String?, title: String?, transparency: Int) {
        TrackReporter.trackEvent(
            "story_edit", "font_transparency",
            createBaseSpec(key, title).apply {
                putExtra("transparency", transparency.toString())
            }
        )
    }

    fun trackFontTtf(key: String?, title: String?, ttfTitle: String?) {
        TrackReporter.trackEvent(
            "story_edit", "font_ttf",
            createBaseSpec(key, title).apply {
                putExtra("ttf_title", ttfTitle ?: "")
            }
        )
    }

    /**
     * return@apply leaves only the lambda, so a null recorder still returns the base spec, just
     * without the four title extras.
     */
    fun createEditSpec(key: String?, title: String?, recorder: StoryRecorder?): TrackSpec {
        return createBaseSpec(key, title).apply {
            if (recorder == null) return@apply
            putEditTitles(this, recorder)
        }
    }

    /**
     * Save and the three retain events all share createEditSpec, so they carry identical fields.
     */
    fun trackEditSave(key: String?, title: String?, recorder: StoryRecorder?) {
        TrackReporter.trackEvent(
            "story_edit", "save",
            createEditSpec(key, title, recorder)
        )
    }

    fun trackRetainShow(key: String?, title: String?, recorder: StoryRecorder?) {
        TrackReporter.trackEvent(
            "story_edit", "retain_show",
            createEditSpec(key, title, recorder)
        )
    }

    fun trackRetainQuit(key: String?, title: String?, recorder: StoryRecorder?) {
        TrackReporter.trackEvent(
            "story_edit", "retain_quit",
            createEditSpec(key, title, recorder)
        )
    }

    fun trackRetainContinue(key: String?, title: String?, recorder: StoryRecorder?) {
        TrackReporter.trackEvent(
            "story_edit", "retain_continue",
            createEditSpec(key, title, recorder)
        )
    }

    /**
     * All four extras are written even when no layer matches, because a null join becomes "".
     */
    private fun putEditTitles(spec: TrackSpec, recorder: StoryRecorder) {
        spec.putExtra("emoji_title", joinEmojiTitles(recorder).orEmpty())
        spec.putExtra("sticker_title", joinStickerTitles(recorder).orEmpty())
        spec.putExtra("font_title", joinFontTitles(recorder).orEmpty())
        spec.putExtra("color_title", joinColorTitles(recorder).orEmpty())
    }

    /**
     * Keeps only ToolStroke layers whose tool is an EmojiTool, in layer order. Example: names "a"
     * and null give "a_".
     */
    private fun joinEmojiTitles(recorder: StoryRecorder): String? {
        val emojis = recorder.layers.filterIsInstance<ToolStroke>()
            .filter { it.tool is EmojiTool }
        if (emojis.isNotEmpty()) {
            return emojis.joinToString("_") {
                (it.tool as? EmojiTool)?.name.orEmpty()
            }
        }
        return null
    }

    /**
     * Each TextStoryLayer adds one segment, which is empty when its tool is not a FontTool or has
     * no font. Because joinColorTitles walks the same layers in the same order, the nth segments
     * of both strings belong to one layer.
     */
    private fun joinFontTitles(recorder: StoryRecorder): String? {
        val emojis = recorder.layers.filterIsInstance<TextStoryLayer>()
        if (emojis.isNotEmpty()) {
            return emojis.joinToString("_") {
                (it.tool as? FontTool)?.font?.name.orEmpty()
            }
        }
        return null
    }

    /**
     * Same filtering and joining as joinEmojiTitles, but for StickerTool strokes.
     */
    private fun joinStickerTitles(recorder: StoryRecorder): String? {
        val stickers = recorder.layers.filterIsInstance<ToolStroke>()
            .filter { it.tool is StickerTool }
        if (stickers.isNotEmpty()) {
            return stickers.joinToString("_") { (it.tool as? StickerTool)?.name.orEmpty() }
        }
        return null
    }

    /**
     * Example: two text layers colored "red" and "blue" give "red_blue", aligned with the font
     * string.
     */
    private fun joinColorTitles(recorder: StoryRecorder): String? {
        val colors = recorder.layers.filterIsInstance<TextStoryLayer>()
        if (colors.isNotEmpty()) {
            return colors.joinToString("_") {
                (it.tool as? FontTool)?.color?.name.orEmpty()
            }
        }
        return null
    }

    /**
     * A null highlight returns a TrackSpec with nothing set, not even pageName. unlock_cnt "0" and
     * unlockList "free" are fixed for every highlight.
     */
    fun createHighlightSpec(pageName: String, highlight: HighlightItem?): TrackSpec {
        return TrackSpec().apply {
            if (highlight == null) return@apply
            this.pageName = pageName
            type = "ins_hl"
            title = highlight.title.orEmpty()
            key = highlight.key.orEmpty()
            putExtra("unlock_cnt", "0")
            unlockList = "free"
            putExtra("open_type", TrackReporter.openType)
        }
    }

    /**
     * The story_finish events only forward a spec the caller has already filled.
     */
    fun trackUnlock(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_finish", "unlock", trackSpec)
    }

    fun trackFinishSave(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_finish", "save", trackSpec)
    }

    fun trackFinishRetainShow(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_finish", "retain_show", trackSpec)
    }

    fun trackFinishRetainQuit(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_finish", "retain_quit", trackSpec)
    }

    fun trackFinishRetainContinue(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_finish", "retain_continue", trackSpec)
    }

    /**
     * Same behavior as trackHighlightUnlock, sending "rs_unlock_popup"/"unlock" and nothing when
     * the highlight is null.
     */
    fun trackUnlock(pageName: String, highlight: HighlightItem?) {
        if (highlight == null) return
        TrackReporter.trackEvent(
            "rs_unlock_popup", "unlock",
            createHighlightSpec(pageName, highlight)
        )
    }

    /**
     * The story_unlock_pop events forward the caller's spec unchanged.
     */
    fun trackUnlockPopUnlock(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_unlock_pop", "unlock", trackSpec)
    }

    fun trackUnlockSave(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_unlock_pop", "save", trackSpec)
    }

    fun trackUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.trackEvent("story_unlock_pop", "unlock_click", trackSpec)
    }

    fun trackBiosShow() {
        TrackReporter.trackEvent("bios_page", "show", createBiosSpec())
    }

    /**
     * A null title leaves the TrackSpec default, unlike createBaseSpec, which writes "".
     */
    fun trackBiosRsClick(title: String?, key: String?) {
        TrackReporter.trackEvent(
            "bios_page", "rs_click",
            createBiosSpec(key).apply {
                if (title != null) this.title = title
            }
        )
    }

    /**
     * item becomes the event name itself, while the spec still reports page "bios_page".
     */
    fun trackDetailPage(item: String, key: String?) {
        TrackReporter.trackEvent("rs_detail_page", item, createBiosSpec(key))
    }

    /**
     * A null key is left unset rather than blank-filled.
     */
    fun createBiosSpec(key: String? = null): TrackSpec {
        return TrackSpec().apply {
            pageName = "bios_page"
            type = "bios"
            putExtra("open_type", TrackReporter.openType)
            if (key != null) {
                this.key = key
            }
        }
    }
}
