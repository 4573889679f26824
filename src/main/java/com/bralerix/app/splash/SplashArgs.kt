/*
 * Holds the launcher type, report open type and tab indexes that SplashLauncher copies into the
 * splash Intent extras, with value equality over all four.
 */
package com.bralerix.app.splash

class SplashArgs(
    val launcherType: String,
    val reportOpenType: String
) {
    /**
     * This field is part of equals and hashCode, so it must not change while an instance is a key
     * in a hash-based collection.
     */
    var mainTab = 0

    /**
     * Fixed at -1 for every instance, so it never tells two instances apart.
     */
    val fontTab = -1

    /**
     * The one-argument form sets the report open type to "icon".
     */
    constructor(type: String) : this(type, "icon")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashArgs) return false

        if (launcherType != other.launcherType) return false
        if (reportOpenType != other.reportOpenType) return false
        if (mainTab != other.mainTab) return false
        if (fontTab != other.fontTab) return false

        return true
    }

    override fun hashCode(): Int {
        var result = launcherType.hashCode()
        result = 31 * result + reportOpenType.hashCode()
        result = 31 * result + mainTab
        result = 31 * result + fontTab
        return result
    }

    override fun toString(): String {
        return "SplashArgs(launcherType='$launcherType', reportOpenType='$reportOpenType', mainTab=$mainTab, fontTab=$fontTab)"
    }

}
