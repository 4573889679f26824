/*
 * Combines resume state, hidden state and the user-visible hint into one onUserVisibleChanged
 * callback. Each change of one signal fires the callback only while the other two allow it.
 */
package com.bralerix.ui;

import androidx.fragment.app.Fragment;

public class VisibleHintFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            onUserVisibleChanged(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onUserVisibleChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onUserVisibleChanged(true);
        }
    }

    /**
     * Empty hook for subclasses; values can repeat, e.g. setUserVisibleHint(true) on a resumed,
     * shown fragment fires true again.
     */
    protected void onUserVisibleChanged(boolean isVisibleToUser) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            onUserVisibleChanged(isVisibleToUser);
        }
    }
}
