package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The strip above the keys. While a word is typed it shows the suggestions for it; a tap on one
 * hands its index to the listener. Without suggestions it shows the toolbar entries.
 */
public class FunctionStripView extends LinearLayout {

    public interface OnSuggestionPickedListener {
        void onSuggestionPicked(int index);
    }

    private final FunctionEntryView funEntryView;

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        funEntryView = new FunctionEntryView(context);
        addView(funEntryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FunctionEntryView getFunEntryView() {
        return funEntryView;
    }

    public void showSuggestions(List<String> words, OnSuggestionPickedListener listener) {
        removeAllViews();
        if (words.isEmpty()) {
            addView(funEntryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < words.size(); i++) {
            final int index = i;
            TextView word = new TextView(getContext());
            word.setText(words.get(i));
            word.setGravity(Gravity.CENTER);
            word.setOnClickListener(v -> listener.onSuggestionPicked(index));
            addView(word, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Takes the suggestions off the strip. */
    public void hide() {
        removeAllViews();
    }
}
