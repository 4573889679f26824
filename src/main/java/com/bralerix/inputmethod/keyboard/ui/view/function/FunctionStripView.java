package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import entry.presenter.EntryExtraPresenter;
import keyboard.event.KeyEventHolder;

/**
 * The strip above the keys. While a word is typed it shows the suggestions for it; a tap on one
 * hands its index to the listener. Without suggestions it shows the toolbar entries, or, while the
 * keys type into the own-font board's editor, the font tabs in their place (EntryExtraPresenter).
 */
public class FunctionStripView extends LinearLayout {

    public interface OnSuggestionPickedListener {
        void onSuggestionPicked(int index);
    }

    private final FunctionEntryView funEntryView;
    private final FrameLayout extraContainer;

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        funEntryView = new FunctionEntryView(context);
        funEntryView.setId(R.id.entry_left_container);
        extraContainer = new FrameLayout(context);
        extraContainer.setId(R.id.entry_extra_container);
        extraContainer.setVisibility(GONE);
        addEntries();
        new EntryPresenter(this).add(new EntryExtraPresenter()).bind(new EntryModel(
                EntryModel.EntryType.ENTRY_OWN_FONT, EntryModel.EntryPos.POS_RIGHT, false, null));
    }

    private void addEntries() {
        addView(funEntryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(extraContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FunctionEntryView getFunEntryView() {
        return funEntryView;
    }

    public void showSuggestions(List<String> words, OnSuggestionPickedListener listener) {
        removeAllViews();
        if (words.isEmpty()) {
            addEntries();
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_ENTRY_BECOME_VISIBLE));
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
