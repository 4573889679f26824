package com.bralerix.ui;

import android.app.Dialog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;

/**
 * Base of the legacy store's pages: a page name for reports, the page's requests (cancelled with
 * its view) and the management pages' edit mode.
 */
public class BaseFragment extends VisibleHintFragment {

    private final List<Call<?>> mRequests = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private boolean mEditing;

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void addRequest(@NonNull Call<?> call) {
        mRequests.add(call);
    }

    private Dialog mDialog;

    /** Shows the page's dialog (one at a time) while the page is attached to a live screen. */
    protected void showDialog(Dialog dialog) {
        if (dialog == null || getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        dismissDialog();
        mDialog = dialog;
        dialog.show();
    }

    protected void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    protected void addDisposable(@NonNull Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        for (Call<?> call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        mDisposables.clear();
        dismissDialog();
        super.onDestroyView();
    }

    /** A management page shows its delete buttons while editing. */
    public void setEditing(boolean edit) {
        mEditing = edit;
    }

    public boolean isEditing() {
        return mEditing;
    }

    /** Whether the host offers the edit item for this page (it has something to delete). */
    public boolean isShowMenu() {
        return false;
    }
}
