/*
 * A mutable category and title pair that DiyThemeTracker caches per tab, compared and hashed by
 * both fields.
 */
package app.diy.track

class ReportEvent(private var category: String = "", private var title: String = "") {

    /**
     * Blanks both fields in place, so the map entry holding this event stays.
     */
    fun clear() {
        category = ""
        title = ""
    }

    fun getCategory() = category
    fun getTitle() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportEvent) return false
        if (category != other.category) return false
        if (title != other.title) return false
        return true
    }
    override fun hashCode() = 31 * category.hashCode() + title.hashCode()
    override fun toString() = "ReportEvent(category=$category, title=$title)"
}
