/*
 * Declares storage of current and default theme names, with save, reset, clear and lookup.
 */
package ui;

public interface ThemeStore {

    String getCurrentTheme();

    String getDefaultTheme();

    void setCurrentTheme(String theme);

    void saveTheme(String theme);

    void reset();

    String getThemeName(String theme);

    void clear();
}
