package app.menu;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A board's pop page: attach shows it in the pop container, inside the view with the given id
 * (the tab animation container), under the board's title; detach takes it out again.
 */
public abstract class PopAnimator {

    public abstract void attach(Context context, ViewGroup container, int animationContainerId, String title);

    public abstract void detach(ViewGroup container);
}
