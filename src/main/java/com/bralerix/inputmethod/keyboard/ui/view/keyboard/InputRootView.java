package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The input view of the keyboard: a strip of extra panels above the keyboard container, the
 * secondary container over the keyboard, and the popup and floating containers over both. Shown in
 * the keyboard's window it fills it, the keyboard at its bottom under the layer of the popups above it.
 */
public class InputRootView extends FrameLayout {

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getKeyboardContainer() {
        return findViewById(R.id.keyboard_container);
    }

    public ViewGroup getSecondaryContainer() {
        return findViewById(R.id.secondary_container);
    }

    public ViewGroup getExtraContainer() {
        return findViewById(R.id.extra_container);
    }

    public ViewGroup getPopContainer() {
        return findViewById(R.id.pop_container);
    }

    public ViewGroup getFloatContainer() {
        return findViewById(R.id.float_container);
    }

    public void onKeyboardShown() {
        setVisibility(VISIBLE);
    }

    /** A hidden keyboard drops what the popup container still shows. */
    public void onKeyboardHidden() {
        getPopContainer().removeAllViews();
    }

    /** A launched panel comes up over a keyboard that may have been hidden. */
    public void onPanelLaunch() {
        setVisibility(VISIBLE);
    }
}
