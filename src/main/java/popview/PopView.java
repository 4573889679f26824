package popview;

import android.view.ViewGroup;

/**
 * A page that opens over the keyboard menu inside a PopViewGroup. The group's child view carries
 * the page as its tag, so whoever holds the group can close every open page.
 */
public interface PopView {

    /** Takes the page's view out of the container it was shown in. */
    void dismiss(ViewGroup container);
}
