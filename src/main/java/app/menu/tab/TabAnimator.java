package app.menu.tab;

import android.content.Context;
import android.view.ViewGroup;

import panel.PanelBase;

/**
 * Opens one menu page in a board's pop container (the theme or the layout board), with the board's
 * tab area showing, and closes it when the board hides. The page is made once and reused.
 */
public abstract class TabAnimator {

    private PanelBase panel;

    protected abstract PanelBase createPanel();

    public void start(Context context, ViewGroup container, int tabContainerId, String title) {
        if (panel == null) {
            panel = createPanel();
        }
        if (!panel.isShown()) {
            panel.show(context, container, tabContainerId, title);
        }
    }

    public void stop(ViewGroup container) {
        if (panel != null) {
            panel.hide(container);
        }
    }
}
