package com.bralerix.ui;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Base of the legacy store's pages: a {@link VisibleHintFragment} that names its page for reports
 * and cancels the requests it started when its view goes; management pages have an edit mode.
 */
public class BaseFragment extends VisibleHintFragment {

    private final List<Call<?>> mRequests = new ArrayList<>();

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void addRequest(Call<?> call) {
        mRequests.add(call);
    }

    @Override
    public void onDestroyView() {
        for (Call<?> call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        super.onDestroyView();
    }

    /** A management page shows its delete buttons while editing; other pages have no edit mode. */
    public void setEditing(boolean edit) {
    }
}
