package themestyle;

/**
 * The style a keyboard theme draws its views with: the theme resource the keyboard's context is
 * wrapped in.
 */
public class DefaultTheme {

    private final int themeResId;

    public DefaultTheme(int themeResId) {
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
