/*
 * Looks up the system InputMethodManager once from the given context and keeps it in a public
 * final field.
 */
package compat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodHolder {

    public final InputMethodManager inputMethodManager;

    public InputMethodHolder(Context context) {
        this.inputMethodManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
