package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.subtype.KeyboardSubtype;
import com.bralerix.subtype.SubtypeManager;

import java.util.List;

import app.effect.BannerEventSender;
import app.theme.ThemeManager;
import com.android.inputmethod.latin.LatinIME;
import board.BoardModule;

/**
 * The keyboard's languages in a row; the one under the finger when it lifts becomes the current
 * language and the panel closes.
 */
public class LanguageView extends LinearLayout {

    private final List<KeyboardSubtype> subtypes;

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The keyboard's own background and the colour of its panels' text, over the keys.
        setBackground(ThemeManager.getInstance().getDrawable("keyboardBackground"));
        int textColor = ThemeManager.getInstance().getColor("colorSuggested", 0);
        subtypes = SubtypeManager.getInstance().getEnabledSubtypes();
        for (KeyboardSubtype subtype : subtypes) {
            TextView name = new TextView(context);
            name.setText(subtype.getDisplayName());
            name.setTextColor(textColor);
            name.setGravity(Gravity.CENTER);
            addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** The held language key's preview would stand over the names: it goes as the list shows. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        KeyboardView keys = BannerEventSender.getKeyboardView();
        if (keys != null) {
            keys.dismissPreview();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && !subtypes.isEmpty()) {
            int index = (int) (event.getX() * subtypes.size() / getWidth());
            index = Math.max(0, Math.min(subtypes.size() - 1, index));
            SubtypeManager.getInstance().selectSubtype(subtypes.get(index));
            BannerEventSender.closeModule(BoardModule.BOARD_LANGUAGE);
            LatinIME.getInstance().reloadKeyboard(false);
        }
        return true;
    }
}
