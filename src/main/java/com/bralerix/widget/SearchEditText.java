package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field inside the keyboard. The keyboard types into it through its own connection, with
 * the editor settings it reports here.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The editor settings of the field: text search, with the search action. */
    public EditorInfo getEditInfo() {
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = getContext().getPackageName();
        editorInfo.inputType = getInputType();
        editorInfo.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        return editorInfo;
    }
}
