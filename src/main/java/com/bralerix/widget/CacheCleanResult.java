package com.bralerix.widget;

import com.google.android.material.snackbar.Snackbar;

/** The result of a keyboard cache clean while it is shown: its message can change while shown. */
public class CacheCleanResult {

    Snackbar bar;
    private CharSequence message = "";

    public void setMessage(CharSequence message) {
        this.message = message;
        if (bar != null) {
            bar.setText(message);
        }
    }

    public CharSequence getMessage() {
        return message;
    }

    /** Shown by ImageCacheManager.showResult. */
    public void attach(Snackbar bar) {
        this.bar = bar;
    }

    public void dismiss() {
        if (bar != null) {
            bar.dismiss();
            bar = null;
        }
    }
}
