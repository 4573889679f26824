package app.menu.theme;

import app.menu.tab.TabAnimator;
import menupop.LayoutPop;
import panel.PanelBase;

/** The layout board's page: the menu's layout choices (LayoutPop). */
public class LayoutTabAnimator extends TabAnimator {

    @Override
    protected PanelBase createPanel() {
        return new LayoutPop();
    }
}
