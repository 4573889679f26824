package themestate

/** What the theme detail screen offers for its theme. */
enum class ThemeStatus {
    /** The current keyboard theme. */
    APPLIED,
    /** Installed: it can be applied. */
    APPLY,
    /** Unlocked and not installed: it can be downloaded. */
    DOWNLOAD,
    DOWNLOADING,
    /** Locked: bought with gems or unlocked by subscribing. */
    PURCHASE,
    /** Got from its Google Play page. */
    GP
}
