package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Shown instead of the language list while only one language is enabled: a hint to add more.
 */
public class AddMoreLanguageGuideView extends TextView {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.add_more_language_guide);
        setGravity(Gravity.CENTER);
    }
}
