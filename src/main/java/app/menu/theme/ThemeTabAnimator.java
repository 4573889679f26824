package app.menu.theme;

import app.menu.tab.TabAnimator;
import panel.PanelBase;

/** The theme board's page: the menu's theme list (ThemePop). */
public class ThemeTabAnimator extends TabAnimator {

    /** Where the board was opened from ("toolbar" or the menu). */
    private String entrance;

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    @Override
    protected PanelBase createPanel() {
        return new ThemePop();
    }
}
