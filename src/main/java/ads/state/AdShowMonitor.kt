package ads.state

/** The ad units whose full-screen ad is on screen now. */
class AdShowMonitor {
    private val showing = HashSet<String>()

    fun markShowing(unitId: String) {
        showing.add(unitId)
    }

    fun markHidden(unitId: String) {
        showing.remove(unitId)
    }

    companion object {
        val instance = AdShowMonitor()
    }
}
