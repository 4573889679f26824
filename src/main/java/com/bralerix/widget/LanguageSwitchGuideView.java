package com.bralerix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.process.PrefsUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A one-time hint over the keyboard that the language key switches languages. Once shown it is
 * recorded in preferences; a tap removes it.
 */
public class LanguageSwitchGuideView extends TextView {

    /** True once a guide was shown in this process. */
    public static boolean shown;

    public LanguageSwitchGuideView(Context context) {
        super(context);
        setText(R.string.language_switch_guide);
        setGravity(Gravity.CENTER);
        shown = true;
        PrefsUtils.putBoolean(context, "language_switch_guide_showed", true);
        setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
