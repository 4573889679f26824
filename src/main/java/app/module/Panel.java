package app.module;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A keyboard panel that BoardManager stacks in one of the input view's containers. BoardManager
 * builds the view with createView, calls onClose when the panel comes to the front, onHide when it
 * leaves the front, onShow when it is taken down for good and onPause to refresh the top panel.
 */
public abstract class Panel {

    /** How a repeated launch of the same panel is handled. */
    public enum LaunchMode {
        STANDARD,
        SINGLEINSTANCE
    }

    /** The container of the input root view the panel sits in. */
    public enum PanelSlot {
        BOARD,
        SECONDARY,
        EXTRA,
        POPUP,
        FLOAT
    }

    public View view;

    public abstract View createView(ViewGroup parent);

    public void onNewIntent(Intent intent) {
    }

    /**
     * A cached single-instance panel is launched again with a new intent. It keeps its view and
     * what onNewIntent set up for it; a panel that reads the new intent does so here.
     */
    public void onLaunch(Intent intent) {
    }

    public void onClose() {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isAvailable() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public LaunchMode getLaunchMode() {
        return LaunchMode.STANDARD;
    }
}
