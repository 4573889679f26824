package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.effect.EntryFactory;
import entry.presenter.EntryExtraPresenter;
import entry.presenter.FlashSuggestionEntry;
import entry.presenter.QuickVoiceEntry;
import entry.presenter.SuggestionCloseEntry;
import entry.presenter.SuggestionEntry;
import keyboard.event.KeyEventHolder;

/**
 * The strip above the keys. While a word is typed it shows the suggestions for it, followed by the
 * strip's own entries (voice input and the close entry); a touch on a word types it in place of the
 * word being composed (SuggestionEntry), a click without a touch hands its index to the listener.
 * Without suggestions it shows the toolbar entries, or, while the keys type into the own-font
 * board's editor, the font tabs in their place (EntryExtraPresenter).
 */
public class FunctionStripView extends LinearLayout {

    public interface OnSuggestionPickedListener {
        void onSuggestionPicked(int index);
    }

    private final FunctionEntryView funEntryView;
    private final FrameLayout extraContainer;
    private final View[] suggestionEntries;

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
        View flash = EntryFactory.createEntryView(new EntryModel(
                EntryModel.EntryType.ENTRY_FLASH_POP, EntryModel.EntryPos.POS_RIGHT, false, null), context);
        new EntryPresenter(flash).add(new FlashSuggestionEntry()).bind(null);
        suggestionEntries = new View[]{flash,
                createSuggestionEntry(R.drawable.kb_entry_quick_voice, new QuickVoiceEntry()),
                createSuggestionEntry(R.drawable.kb_entry_suggestion_close, new SuggestionCloseEntry())};
    }

    private View createSuggestionEntry(int icon, BasePresenter presenter) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.function_entry_item, this, false);
        ((ImageView) item.findViewById(R.id.entry_image_button)).setImageResource(icon);
        new EntryPresenter(item).add(presenter).bind(null);
        return item;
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
        // The strip's own entries stay attached, hidden without words, so what one of them posts
        // (the Flash's delayed open after it closes the suggestions) still runs.
        for (View entry : suggestionEntries) {
            entry.setVisibility(words.isEmpty() ? GONE : VISIBLE);
        }
        if (words.isEmpty()) {
            addEntries();
            for (View entry : suggestionEntries) {
                addView(entry);
            }
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_ENTRY_BECOME_VISIBLE));
            return;
        }
        ArrayList<Integer> wordIds = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            final int index = i;
            TextView word = new AppCompatTextView(getContext());
            word.setId(View.generateViewId());
            word.setText(words.get(i));
            word.setGravity(Gravity.CENTER);
            word.setOnClickListener(v -> listener.onSuggestionPicked(index));
            addView(word, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            wordIds.add(word.getId());
        }
        new EntryPresenter(this).add(new SuggestionEntry()).bind(wordIds);
        for (View entry : suggestionEntries) {
            addView(entry);
        }
    }

    /** Takes the suggestions off the strip. */
    public void hide() {
        showSuggestions(new ArrayList<>(), null);
    }
}
