package app.menu.theme;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.menu.tab.TabAnimator;
import app.ui.themepopup.QuickThemePopup;
import panel.PanelBase;
import pop.BasePop;

/**
 * The theme board's page: the quick theme popup (custom, mine, online and liked themes), whose
 * clicks are logged under the place the board was opened from.
 */
public class ThemeTabAnimator extends TabAnimator {

    /** Where the board was opened from ("toolbar"); null for the keyboard's own theme board. */
    private String entrance;

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    @Override
    protected PanelBase createPanel() {
        return new BasePop() {
            private QuickThemePopup popup;

            @Override
            protected View createView(Context context) {
                popup = QuickThemePopup.create(context, LatinIME.getInstance());
                popup.setSource(entrance != null ? entrance : "keyboard_theme");
                return popup.getView();
            }

            @Override
            protected void onDestroy() {
                // The popup listens for theme scans until it goes.
                popup.unregister();
                popup = null;
            }
        };
    }
}
