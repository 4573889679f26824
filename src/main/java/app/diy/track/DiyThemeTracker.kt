/*
 * Collects the DIY theme editor's tracking state and turns it into TrackSpec objects sent through
 * TrackReporter. Resource picks go through recordTab into tabEvents, keyed by the tab name
 * ThemeResNames gives for a type. Later apply, save, back, stay, exit, unlock and undo events read
 * that map. They send either one event per cached tab or a single event that joins all tabs with
 * underscores. Until restoreFromTrack runs, specs carry an empty page name, and reset clears every
 * field between sessions. As one object with plain HashMaps and sets, every caller shares the same
 * state.
 */
package app.diy.track

import app.track.TrackReporter
import app.track.UnlockType
import app.track.putSource
import app.util2.removeTrailingChar
import com.quaberia.diy.theme.res.ThemeResNames
import com.bralerix.app.track.TrackSpec

object DiyThemeTracker {

    /**
     * Maps a tab name to the last category and title recorded for it. HashMap order, not insertion
     * order, decides the order of joined strings and of per-tab events.
     */
    private val tabEvents = HashMap<String, ReportEvent>()
    /**
     * Holds type numbers, as strings, whose show event was already sent.
     */
    private val shownTabs = HashSet<String>(5)
    private var pageName = ""
    private var source = ""
    /**
     * Set by setUnlockCount and reported as cnt by both undo events.
     */
    private var unlockCount = 0
    /**
     * Numeric type strings that trackStay and trackExit use as their selection.
     */
    private val unlockedItems = HashSet<String>(5)

    /**
     * Fixed to the background tab and category, so trackBgUnlockPopup reports the same tab
     * whatever tabEvents holds.
     */
    private fun createBackgroundSpec() = TrackSpec().apply {
        setPageName(this@DiyThemeTracker.pageName)
        putExtra("open_type", TrackReporter.openType)
        putExtra("tab", "background")
        putExtra("category", "background")
    }

    /**
     * Every spec built from this carries the stored pageName, which is empty until
     * restoreFromTrack runs.
     */
    private fun createBaseSpec() = TrackSpec().apply {
        setPageName(this@DiyThemeTracker.pageName)
    }

    /**
     * Joins all cached tabs into one spec. A separator follows every entry except the last in map
     * order, but empty categories or titles are skipped. So with two tabs whose categories are "x"
     * then "", the builder holds "x_" and goes through removeTrailingChar. The tab list gets no
     * such pass because every key is appended. With nothing cached, only the page name is set.
     */
    private fun createAllTabsSpec(): TrackSpec {
        val base = createBaseSpec()
        if (tabEvents.isEmpty()) return base
        val tabs = StringBuilder()
        val categories = StringBuilder()
        val titles = StringBuilder()
        var i = 0
        for ((key, value) in tabEvents) {
            val notLast = i != tabEvents.size - 1
            tabs.append(key)
            if (notLast) tabs.append("_")
            if (value.getCategory().isNotEmpty()) {
                categories.append(value.getCategory())
                if (notLast) categories.append("_")
            }
            if (value.getTitle().isNotEmpty()) {
                titles.append(value.getTitle())
                if (notLast) titles.append("_")
            }
            i++
        }
        base.putExtra("tab", tabs.toString())
        base.putExtra("category", categories.removeTrailingChar('_').toString())
        base.putExtra("title", titles.removeTrailingChar('_').toString())
        return base
    }

    /**
     * Joins only the cached tabs whose type numbers appear in selected, and each entry is parsed
     * with toInt, so a non-numeric string throws NumberFormatException. Keys with no cached event
     * add nothing but still advance i. The separator test compares against tabEvents.size, so all
     * three builders go through removeTrailingChar.
     */
    private fun createSelectedSpec(selected: Set<String>): TrackSpec {
        val base = createBaseSpec()
        if (tabEvents.isEmpty() || selected.isEmpty()) return base
        val tabs = StringBuilder()
        val categories = StringBuilder()
        val titles = StringBuilder()
        var i = 0
        val iterator = selected.iterator()
        while (iterator.hasNext()) {
            val key = ThemeResNames.getTabName(iterator.next().toInt())
            val event = tabEvents[key]
            val notLast = i != tabEvents.size - 1
            event?.apply {
                tabs.append(key)
                if (notLast) tabs.append("_")
                if (getCategory().isNotEmpty()) {
                    categories.append(getCategory())
                    if (notLast) categories.append("_")
                }
                if (getTitle().isNotEmpty()) {
                    titles.append(getTitle())
                    if (notLast) titles.append("_")
                }
            }
            i++
        }
        base.putExtra("tab", tabs.removeTrailingChar('_').toString())
        base.putExtra("category", categories.removeTrailingChar('_').toString())
        base.putExtra("title", titles.removeTrailingChar('_').toString())
        return base
    }

    /**
     * The tab is always set, but category, title and the unlock list only when non-empty, so the
     * empty defaults of trackResourceClick leave them off.
     */
    private fun createResourceSpec(type: Int, category: String?, title: String?, costType: String?): TrackSpec {
        val spec = createBaseSpec()
        spec.putExtra("tab", ThemeResNames.getTabName(type))
        if (!category.isNullOrEmpty()) spec.putExtra("category", category)
        if (!title.isNullOrEmpty()) spec.putExtra("title", title)
        if (!costType.isNullOrEmpty()) spec.setUnlockList(costType)
        return spec
    }

    /**
     * Reuses one spec and overwrites tab, category and title before each action call, so anything
     * the action keeps of it is replaced by the next tab. Empty fields are passed as null. With
     * nothing cached, the action runs once on the spec as given.
     */
    private fun forEachCachedTab(spec: TrackSpec, action: (TrackSpec) -> Unit) {
        if (tabEvents.isEmpty()) {
            action(spec)
            return
        }
        for ((key, value) in tabEvents) {
            spec.putExtra("tab", key)
            spec.putExtra("category", value.getCategory().ifEmpty { null })
            spec.putExtra("title", value.getTitle().ifEmpty { null })
            action(spec)
        }
    }

    // Falls back to all cached tabs when the selection is empty.
    private fun forEachSelectedTab(spec: TrackSpec, selected: Set<String>, action: (TrackSpec) -> Unit) {
        if (selected.isEmpty()) {
            forEachCachedTab(spec, action)
            return
        }
        // Selected types with no cached event are skipped, so a non-empty selection that matches
        // nothing reports no event at all.
        val iterator = selected.iterator()
        while (iterator.hasNext()) {
            val key = ThemeResNames.getTabName(iterator.next().toInt())
            val event = tabEvents[key] ?: continue
            spec.putExtra("tab", key)
            spec.putExtra("category", event.getCategory().ifEmpty { null })
            spec.putExtra("title", event.getTitle().ifEmpty { null })
            action(spec)
        }
    }

    /**
     * Builds its own spec with a fixed page name and ignores the stored pageName.
     */
    fun trackKeyboardShow() {
        val spec = TrackSpec()
        spec.setPageName("diy_keyboard")
        spec.putSource("diy_keyboard")
        TrackReporter.trackEvent("diy_page", "show", spec)
    }

    /**
     * Unlike the other builders, this takes the page name as an argument, and it sets key, title
     * and tp to "0".
     */
    fun createPageSpec(pageName: String) = TrackSpec().apply {
        setPageName(pageName)
        setKey("0")
        setTitle("0")
        setTp("0")
    }

    /**
     * Same shape as createPageSpec, but with the stored pageName and a fixed source extra.
     */
    fun createUnlockSpec() = TrackSpec().apply {
        setPageName(this@DiyThemeTracker.pageName)
        putExtra("source", "diy_unlock_page")
        setKey("0")
        setTitle("0")
        setTp("0")
    }

    /**
     * Also clears the once-only tab shows and the stored unlock data, so the next session starts
     * empty.
     */
    fun reset() {
        pageName = ""
        source = ""
        unlockCount = 0
        tabEvents.clear()
        shownTabs.clear()
        unlockedItems.clear()
    }

    fun clearTabData(type: Int) {
        // Blanks the tab's category and title but keeps its key, so the tab still takes part in
        // joins and per-tab events, without those fields.
        tabEvents[ThemeResNames.getTabName(type)]?.clear()
    }

    fun restoreFromTrack(track: TrackSpec) {
        pageName = track.getPageName()
        // A missing source extra becomes an empty string.
        source = track.getExtra("source") ?: ""
    }

    /**
     * Replaces any earlier entry for the tab, so only the latest pick is kept; null values are
     * stored as empty strings.
     */
    fun recordTab(type: Int, category: String?, title: String?) {
        val key = ThemeResNames.getTabName(type)
        tabEvents[key] = ReportEvent(category ?: "", title ?: "")
    }

    fun trackCameraClick() {
        val spec = createBaseSpec()
        TrackReporter.trackEvent("diy_theme_page", "camera_click", spec)
    }

    /** A picked or taken photo is the tab's resource; recorded for the tab-wide events. */
    fun trackLocalImageResult(type: Int) {
        recordTab(type, "", "local")
    }

    fun trackPhotoClick() {
        val spec = createBaseSpec()
        TrackReporter.trackEvent("diy_theme_page", "photo_click", spec)
    }

    /**
     * item becomes the event action name. The unlock list and type are always "ad", and a null key
     * or title is sent as an empty string.
     */
    fun trackBgUnlockPopup(
        item: String,
        title: String?,
        key: String?,
        costCnt: Int = 0,
    ) {
        val spec = createBackgroundSpec()
        spec.setKey(key ?: "")
        spec.setTitle(title ?: "")
        spec.setUnlockList("ad")
        spec.setCostCnt(costCnt)
        spec.setUnlockType("ad")
        TrackReporter.trackEvent("diy_bgunlock_popup", item, spec)
    }

    fun setUnlockCount(nums: Int) {
        unlockCount = nums
    }

    fun setUnlockedItems(set: Set<String>) {
        // An empty set is ignored and the earlier items stay; only reset clears them.
        if (set.isEmpty()) return
        unlockedItems.clear()
        unlockedItems.addAll(set)
    }

    /**
     * Reports the click first, then records the tab, so later aggregate events include this pick.
     */
    fun trackResourceClick(type: Int, category: String? = "", title: String? = "", costType: String? = "") {
        val spec = createResourceSpec(type, category, title, costType)
        TrackReporter.trackEvent("diy_theme_page", "rs_click", spec)
        recordTab(type, category, title)
    }

    fun trackTabShow(type: Int) {
        // Checks the type as a string, so each tab type is reported once until reset.
        if (shownTabs.contains(type.toString())) return
        val spec = createBaseSpec()
        spec.putExtra("tab", ThemeResNames.getTabName(type))
        TrackReporter.trackEvent("diy_theme_page", "show", spec)
        shownTabs.add(type.toString())
    }

    fun trackUnlockTap() {
        val spec = createAllTabsSpec()
        TrackReporter.trackEvent("diy_theme_page", "unlock_click", spec)
    }

    /**
     * cost_cnt is "0" for VIP and "1" for any other unlock type, and one apply event goes out per
     * cached tab.
     */
    fun trackApply(unlockType: UnlockType) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
        spec.putExtra("unlock_type", unlockType.getTypeName())
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        forEachCachedTab(spec) { TrackReporter.trackEvent("diy_theme_page", "apply", it) }
    }

    /**
     * Sends a single event with the selected tabs joined, where trackApply sends one event per
     * cached tab.
     */
    fun trackApplyClick(unlockType: UnlockType, unlockedSet: Set<String>) {
        val spec = createSelectedSpec(unlockedSet)
        spec.putExtra("unlock_list", "vip_ad")
        spec.putExtra("unlock_type", unlockType.getTypeName())
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        TrackReporter.trackEvent("diy_theme_page", "apply_click", spec)
    }

    /**
     * Uses the set stored by setUnlockedItems; if it is empty, every cached tab is reported.
     */
    fun trackStay() {
        forEachSelectedTab(createBaseSpec(), unlockedItems) { TrackReporter.trackEvent("diy_theme_page", "stay_click", it) }
    }

    fun trackSave() {
        forEachCachedTab(createBaseSpec()) { TrackReporter.trackEvent("diy_theme_page", "save_click", it) }
    }

    fun trackBack() {
        forEachCachedTab(createBaseSpec()) { TrackReporter.trackEvent("diy_theme_page", "back_click", it) }
    }

    /**
     * Follows the same selection rule as trackStay.
     */
    fun trackExit() {
        forEachSelectedTab(createBaseSpec(), unlockedItems) { TrackReporter.trackEvent("diy_theme_page", "exit_click", it) }
    }

    /**
     * Sends one event for all cached tabs joined, with the same cost rule as trackApply.
     */
    fun trackUnlockAction(unlockType: UnlockType) {
        val spec = createAllTabsSpec()
        spec.putExtra("unlock_list", "vip_ad")
        spec.putExtra("unlock_type", unlockType.getTypeName())
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        TrackReporter.trackEvent("diy_theme_page", "unlock", spec)
    }

    /**
     * Sends one event per selected cached tab under the unlock page.
     */
    fun trackUnlockApply(unlockType: UnlockType, unlockedSet: Set<String>) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
        spec.putExtra("unlock_type", unlockType.getTypeName())
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        forEachSelectedTab(spec, unlockedSet) { TrackReporter.trackEvent("diy_theme_unlock_page", "apply_click", it) }
    }

    /**
     * Here cost_cnt comes from the caller rather than from the unlock type.
     */
    fun trackUnlockCostClick(costCnt: Int, unlockType: UnlockType, unlockedSet: Set<String>) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
            .putExtra("cost_cnt", costCnt.toString())
            .putExtra("unlock_type", unlockType.getTypeName())
        forEachSelectedTab(spec, unlockedSet) { TrackReporter.trackEvent("diy_theme_unlock_page", "unlock_click", it) }
    }

    fun trackUnlockPageShow() {
        forEachCachedTab(createBaseSpec()) { TrackReporter.trackEvent("diy_theme_unlock_page", "show", it) }
    }

    /**
     * cnt is the caller's value, unlike the undo events, which read unlockCount.
     */
    fun trackUnlockSave(cnt: Int, unlockedSet: Set<String>) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", cnt.toString())
        forEachSelectedTab(spec, unlockedSet) { TrackReporter.trackEvent("diy_theme_unlock_page", "save_click", it) }
    }

    /**
     * cnt is the count last given to setUnlockCount.
     */
    fun trackUndoShow(unlockedSet: Set<String>) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", unlockCount.toString())
        forEachSelectedTab(spec, unlockedSet) { TrackReporter.trackEvent("diy_theme_undo_page", "show", it) }
    }

    fun trackUndoUnlock(unlockedSet: Set<String>) {
        val spec = createBaseSpec()
        spec.putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", unlockCount.toString())
        forEachSelectedTab(spec, unlockedSet) { TrackReporter.trackEvent("diy_theme_undo_page", "unlock_click", it) }
    }
}
