/*
 * Routes raw touch events on the keyboard view to popups, a multi-touch helper, the language board
 * or per-pointer trackers, in that order of precedence. It also subscribes to KEYBOARD_MOVE_TASK
 * events, which KeyRepeatPresenter posts for key codes -21 to -24, and passes their direction to a
 * KeyboardMover. bind installs the listener and registers on EventBus, and unBind unregisters.
 */
package app.keyboard.presenter;

import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import app.board.BoardLanguageModule;
import app.effect.BannerEventSender;
import app.process.ErrorLogger;

import board.BoardModule;

import input.MultiTouchHelper;

import com.bralerix.inputmethod.keyboard.KeyboardMover;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import popup.PopupManager;

import keyboard.event.KeyEventHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouchPresenter extends BasePresenter {
    private KeyboardView keyboardView;
    private MultiTouchHelper multiTouchHelper;
    /**
     * Gets directions from onMessageEvent and a null direction on up or cancel.
     */
    private KeyboardMover moveTracker = new KeyboardMover();
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A down event while a dismissable popup is shown only dismisses it and is consumed,
            // so it reaches no key.
            if (PopupManager.getInstance().isShowing()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PopupManager.getInstance().resetTimer();
                    if (PopupManager.getInstance().isDismissable()) {
                        PopupManager.getInstance().dismiss();
                        return true;
                    }
                }
            }
            // The helper exists only on devices without distinct multi-touch. Then every event
            // goes to it and none reaches the trackers below. More than one pointer posts
            // RM_REPEAT_KEY, which drops pending repeat-key messages.
            if (multiTouchHelper != null) {
                if(event.getPointerCount() > 1) {
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_RM_REPEAT_KEY));
                }
                multiTouchHelper.handle(event);
                return true;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up or cancel passes a null direction to the mover.
                    moveTracker.move(null);
            }
            if (BannerEventSender.isBoardOpen()) {
                BoardLanguageModule languageBoard = (BoardLanguageModule) BannerEventSender.getBoard(BoardModule.BOARD_LANGUAGE);
                if (languageBoard != null) {
                    languageBoard.dispatchTouch(event);
                }
            } else {
                // The tracker is chosen by the pointer id at the action index. If there is no
                // tracker, the event is still consumed.
                int index = event.getActionIndex();
                int id = event.getPointerId(index);
                PointerTracker tracker = keyboardView.getPointerTracker(id);
                if(tracker == null) return true;
                tracker.onTouchEvent(event);
            }
            return true;
        }
    };

    @Override
    protected void bind(Object host) {
        ErrorLogger.log("xthkb", "InputTouchPresenter bind()");
        keyboardView = (KeyboardView) view;
        // Without distinct multi-touch support the helper handles the touch events.
        if (!view.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)) {
            multiTouchHelper = new MultiTouchHelper();
        }

        view.setOnTouchListener(touchListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder keyEventHolder) {
        if (keyEventHolder.type == KeyEventHolder.EventType.KEYBOARD_MOVE_TASK) {
            // The payload of a KEYBOARD_MOVE_TASK event must be a Direction.
            moveTracker.move((KeyboardMover.Direction) keyEventHolder.payload);
        }
    }
}
