/*
 * Voice toolbar button with no popup-suppression check. It is shown only while voice input is
 * enabled, and visibility is rechecked on each KEYBOARD_REFRESH event from EventBus. A click
 * switches the current LatinIME to voice input. Each bindEntry registers the presenter on EventBus
 * and unBind unregisters it, so every bind must be paired with an unBind.
 */
package entry.presenter;

import android.view.View;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import keyboard.event.KeyEventHolder;

import feature.FeatureFlags;

public class QuickVoiceEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
        refreshVisibility();
        // There is no isRegistered check here, unlike FlashPopEntry; EventBus throws if this runs
        // twice without an unBind in between.
        EventBus.getDefault().register(this);
    }

    private void refreshVisibility() {
        aQuery.setVisibility(FeatureFlags.isVoiceEnabled() ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputLocaleHolder.getInstance().switchToVoiceInput(LatinIME.getInstance());
        }
    };

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder msg) {
        if (msg.type == KeyEventHolder.EventType.KEYBOARD_REFRESH) {
            refreshVisibility();
        }
    }

}
