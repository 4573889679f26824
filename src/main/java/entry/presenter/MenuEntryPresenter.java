/*
 * Wires the toolbar menu entry: a click opens the menu board after tracking and housekeeping, and
 * an EventBus subscription plays a short rotation on the entry icon when a FUNCTION_ANIM_OPTION
 * event arrives. bindEntry must run first, since it attaches the listener, caches the icon view
 * that playAnimation rotates, and registers for events; unBind removes the registration.
 */
package entry.presenter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.effect.InputStatsReporter;
import app.push.PushManager;
import app.track.ThemeTracker;
import app.track.ToolbarAction;
import board.BoardModule;
import keyboard.event.KeyEventHolder;
import keyboard.extras.FlashPopManager;
import keyboard.extras.PopupState;
import ime.ImeController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuEntryPresenter extends EntryPresenter {
    private ImageView imageButton;
    private RotateAnimation rotateAnimation;
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is dropped only when popups are suppressed and the keyboard is not in
            // candidate state; in candidate state it goes through even while suppression is on.
            if (PopupState.shouldSuppressPopup() && !PopupState.isCandidateState()) {
                return;
            }
            ThemeTracker.INSTANCE.trackToolbarClick(ToolbarAction.MENU);
            ImeController.getInstance().recordEntryClick(1);
            FlashPopManager.getInstance().dismissPanelIfShowing();
            EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
            // The editor info is null when no input field is attached, and then the package check
            // is skipped.
            if (editorInfo != null)
                PushManager.getInstance().checkForPackageOpen(editorInfo.packageName);
            BannerEventSender.openBoard(BoardModule.BOARD_MENU);
            InputStatsReporter.reportKeyboardMenuShow(v.getContext());
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_CLEAN_NOTICE));
            // Opening the menu hides the red-dot indicator, the same state bindEntry sets.
            aQuery.id(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.click(menuClickListener);
        imageButton = aQuery.id(R.id.entry_image_button).getImageView();
        aQuery.id(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
        // The guard stops a repeated bind from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder holder) {
        switch (holder.type) {
            case FUNCTION_ANIM_OPTION:
                playAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Any running rotation is cleared before the next one starts, so a new event always begins
     * from 45 degrees.
     */
    private void playAnimation() {
        initAnimation();
        imageButton.clearAnimation();
        imageButton.startAnimation(rotateAnimation);
    }

    private void initAnimation() {
        // Built once and reused: it rotates from 45 to 0 degrees about the view's center over 300
        // ms at constant speed, and fillAfter keeps the icon at 0 degrees after it ends.
        if (null == rotateAnimation) {
            rotateAnimation = new RotateAnimation(45,0, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
