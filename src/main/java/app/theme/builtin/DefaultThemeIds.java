package app.theme.builtin;

/**
 * The themes built into the keyboard, by name. The id is the index in NAMES.
 */
public final class DefaultThemeIds {

    public static final String[] NAMES = {"Default", "Wind"};

    private DefaultThemeIds() {
    }

    /** An unknown name gives 0, the default theme. */
    public static int idOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
