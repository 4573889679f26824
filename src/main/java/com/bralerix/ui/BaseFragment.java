package com.bralerix.ui;

/**
 * Base of the legacy store's pages: a {@link VisibleHintFragment} that names its page for reports.
 */
public class BaseFragment extends VisibleHintFragment {

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
