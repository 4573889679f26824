/*
 * Shows a full-screen confirmation dialog built from dialog_confirm with cancel, OK and close
 * buttons. Each button dismisses the dialog, and only the OK button calls the registered
 * ConfirmListener. The window is stretched to match its parent in onResume, once the dialog has a
 * window. show tries a normal commit first and falls back to a state-loss commit if the fragment
 * manager has already saved its state.
 */
package com.bralerix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
    public final static String TAG = "ConfirmDialogFragment";
    /**
     * This is a plain field and is not written to any Bundle, so a recreated fragment starts
     * without a listener.
     */
    private ConfirmListener mConfirmListener;

    /**
     * 计算dialog窗口的宽度和高度
     */
    private void updateWindowSize() {
        // getDialog can be null, for example when the fragment is not shown as a dialog, so both
        // guards return silently.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first for all three buttons, so cancel and close need no branch of their
        // own.
        dismissAllowingStateLoss();
        int id = view.getId();
        if (id == R.id.tv_dialog_ok) {
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getContext(), R.style.Dialog);
        mDialog.setContentView(R.layout.dialog_confirm);
        mDialog.setCancelable(true);
        // The back key still cancels the dialog, but a tap outside it does not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        mDialog.findViewById(R.id.iv_dialog_close_button).setOnClickListener(this);
        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the full-size layout is restored after the window is
        // recreated.
        updateWindowSize();
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
