package com.bralerix.inputmethod.keyboard.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** The image button of a keyboard toolbar entry; its presenter sets the theme-tinted icon. */
public class ThemeButton extends AppCompatImageView {

    public ThemeButton(Context context) {
        super(context);
    }

    public ThemeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
