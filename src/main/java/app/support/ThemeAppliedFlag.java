package app.support;

/** Set once a theme was applied and tried on the keyboard, for this run of the app. */
public final class ThemeAppliedFlag {

    private static boolean sApplied;

    private ThemeAppliedFlag() {
    }

    public static void setApplied(boolean applied) {
        sApplied = applied;
    }

    public static boolean isApplied() {
        return sApplied;
    }
}
