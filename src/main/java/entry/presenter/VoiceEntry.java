/*
 * Voice toolbar button. It is visible only while voice input is enabled, and visibility is
 * rechecked on each KEYBOARD_REFRESH event. A click that passes the popup-suppression guard
 * records entry click 6 and switches the current LatinIME to voice input. Registration on EventBus
 * happens in bindEntry and removal in unBind, which must be paired.
 */
package entry.presenter;

import android.view.View;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import ime.ImeController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import keyboard.event.KeyEventHolder;
import keyboard.extras.PopupState;
import keyboard.host.EditorExtras;

import feature.FeatureFlags;

public class VoiceEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
        refreshVisibility();

        // There is no isRegistered guard, so a second bind without an unBind makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    private void refreshVisibility() {
        aQuery.setVisibility(FeatureFlags.isVoiceEnabled() ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same guard as the clipboard and cool-font entries: suppression blocks the click only
            // outside the candidate state and the tryout editor.
            if (PopupState.shouldSuppressPopup() && !PopupState.isCandidateState() && !EditorExtras.INSTANCE.isTryoutEditor())
                return;
            ImeController.getInstance().recordEntryClick(6);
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
