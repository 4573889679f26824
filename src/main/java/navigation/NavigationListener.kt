package navigation

/** Told when the user taps a tab of the main navigation bar. */
interface NavigationListener {
    fun onTabSelected(tab: Int)
}
