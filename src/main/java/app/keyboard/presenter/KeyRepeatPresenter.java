/*
 * Times key actions for pointer trackers on a Handler and dispatches them. There are delayed
 * key-action dispatches, repeat-key messages, long-press ticks that reschedule themselves, and a
 * timer that clears the keyboard's repeating flag. Most messages carry their PointerTracker in
 * obj, so removals can target a single tracker or all of them. bind must run first: it reads both
 * delays from the view's styled attributes and registers on EventBus. unBind drops every pending
 * message and unregisters. A separate ValueAnimator raises a tracker's delete level during a long
 * press on delete.
 */
package app.keyboard.presenter;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;
import com.bralerix.inputmethod.keyboard.KeyboardMover;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;

import ime.ImeController;

import inputstate.InputStateHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyRepeatPresenter extends BasePresenter implements PointerTracker.Callback {
    /**
     * Message codes for the handler below. MSG_KEY_REPEAT only times the keyboard's repeating
     * flag, while MSG_REPEAT_KEY carries a key code and repeat count to the tracker.
     */
    private static final int MSG_KEY_REPEAT = 0;
    private static final int MSG_REPEAT_KEY = 1;
    private static final int MSG_DISPATCH_KEY_ACTION = 2;
    private static final int MSG_LONG_PRESS = 4;

    private KeyboardView keyboardView;
    /**
     * Both delays are read in bind from the view's styled attributes and default to 0. A
     * longPressDelay of 0 or less makes scheduleLongPress do nothing.
     */
    private int repeatDelay;
    private int longPressDelay;
    /**
     * Non-null while a delete animation runs. cancelAllRepeats cancels and clears it, so the next
     * startDeleteAnimation builds a new one.
     */
    private ValueAnimator deleteAnimator;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            // MSG_KEY_REPEAT messages carry no tracker, and their case does not read it.
            final PointerTracker tracker = (PointerTracker) message.obj;
            switch (message.what) {
                case MSG_DISPATCH_KEY_ACTION:
                    dispatchKeyAction(tracker);
                    break;
                case MSG_REPEAT_KEY:
                    tracker.repeatKey(message.arg1, message.arg2);
                    break;
                case MSG_LONG_PRESS:
                    // A long-press tick stamps the repeat time and reschedules itself. It
                    // therefore fires every longPressDelay ms until cancelLongPress,
                    // cancelLongPressFor or unBind removes it.
                    tracker.setLastRepeatTime(SystemClock.uptimeMillis());
                    scheduleLongPress(tracker);
                    break;
                case MSG_KEY_REPEAT:
                    // Ends the window opened by startRepeatOnPress. isRepeating reports true only
                    // while this message is pending.
                    keyboardView.getKeyboard().setRepeating(false);
                    break;
            }
        }
    };

    /**
     * Runs when a delay set by scheduleRepeat expires, and does nothing if the tracker has no key.
     */
    private void dispatchKeyAction(PointerTracker tracker) {
        Keyboard key = tracker.getKey();
        if (key == null) {
            return;
        }
        int keyCode = key.getCode();
        KeyboardActionListener listener = keyboardView.getActionListener();
        // A multi-code key sends a full press, release and finish for the code of its first key
        // info, then returns. It never reaches the show-more post below.
        if (key.isMultiCode()) {
            keyCode = key.getKeyInfos()[0].keyCode;
            tracker.markHandled();
            listener.onKeyPress(keyCode, key, 0, true);
            listener.onKeyRelease(keyCode, -1, -1, false);
            listener.onKeyFinish(keyCode, false);
            return;
        }

        // Unlike the multi-code case, this does not return. After sending -6 as press, release and
        // finish, the code still goes through the checks below and normally ends with the
        // show-more post.
        if (keyCode == KeyboardLayoutSet.CODE_LANGUAGE_SWITCH) {
            tracker.markHandled();
            listener.onKeyPress(-6, key, 0, true);
            listener.onKeyRelease(-6, -1, -1, false);
            listener.onKeyFinish(-6, false);
        }

        if (keyCode == KeyboardLayoutSet.CODE_SPACE && ImeController.getInstance().isEnabled() ) {
            KeyEventHolder.KeyInfo keyInfo = new KeyEventHolder.KeyInfo(
                    -7, null, -1, -1, false);
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_INPUT, keyInfo));
        }

        // Codes -21 to -24 post a move event with direction top, bottom, left or right, which the
        // subscriber carries out. For -22 a bottom move is posted, and the method then goes on to
        // the show-more post.
        if (keyCode == -21) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_MOVE_TASK, KeyboardMover.Direction.top));
        } else if (keyCode == -22) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_MOVE_TASK, KeyboardMover.Direction.bottom));
        } else if (keyCode == -23) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_MOVE_TASK, KeyboardMover.Direction.left));
        } else if (keyCode == -24) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_MOVE_TASK, KeyboardMover.Direction.right));
        }

        // The comma key shows no more keys while the input state is enabled
        if (",".equals(key.getLabel()) && InputStateHolder.getInstance().isEnabled()) {
            return;
        }

        // The tracker itself is the payload, so the subscriber can show more keys for it.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_SHOW_MORE, tracker));
    }

    @Override
    public void scheduleRepeat(final PointerTracker tracker, final int delay) {
        // cancelRepeat drops every pending dispatch, not only this tracker's, so at most one
        // dispatch is ever pending. A delay of 0 or less only cancels. With a delay of 400, the
        // key action runs 400 ms later.
        cancelRepeat();
        if (delay <= 0) {
            return;
        }
        final Message message = handler.obtainMessage(MSG_DISPATCH_KEY_ACTION, tracker);
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void scheduleLongPress(final PointerTracker tracker) {
        if (longPressDelay <= 0) {
            return;
        }
        // Remove pending long press check for this tracker, if any.
        handler.removeMessages(MSG_LONG_PRESS, tracker);
        final Message pressMessage = handler.obtainMessage(MSG_LONG_PRESS, tracker);
        handler.sendMessageDelayed(pressMessage, longPressDelay);
    }

    @Override
    public void startDeleteAnimation(final PointerTracker tracker, final int primaryCode, long startDeleteTime) {
        if (tracker == null) {
            return;
        }
        // Example: primaryCode 12 starts at level 2 and animates to 10 over 3000 ms, speeding up
        // toward the end.
        int startLevel = primaryCode - 10;
        // Only the first call builds the animator and logs analytics. Later calls only reset the
        // level, and the update listener keeps the tracker from that first call.
        if (deleteAnimator == null) {
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard",
                    "long_press_delete", "page");
            AnalyticsReporter.getInstance().logEvent("keyboard_long_press_delete", 2);
            deleteAnimator = ValueAnimator.ofInt(startLevel, 10);
            deleteAnimator.setInterpolator(new AccelerateInterpolator());
            deleteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tracker.setDeleteLevel((Integer) animation.getAnimatedValue());
                }
            });
            deleteAnimator.setDuration(3000);
            deleteAnimator.start();
        }
        // Sets the level at once; a running animator overwrites it on its next frame.
        tracker.setDeleteLevel(startLevel);
    }

    @Override
    protected void bind(final Object args) {
        keyboardView = (KeyboardView) view;
        // args must be the view's AttributeSet. The array is recycled once both delays are read.
        TypedArray typedArray = view.getContext().obtainStyledAttributes((AttributeSet) args,
                com.synovik.inputmethod.R.styleable.MainKeyboardView, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        repeatDelay = typedArray.getInt(com.synovik.inputmethod.R.styleable.MainKeyboardView_keyRepeatWindow, 0);
        longPressDelay = typedArray.getInt(com.synovik.inputmethod.R.styleable.MainKeyboardView_longPressTimeout, 0);
        typedArray.recycle();
        // Needed for onMessageEvent; unBind undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unBind() {
        // A null token removes every pending message and callback, including long-press ticks that
        // would otherwise keep rescheduling.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void scheduleRepeatMessage(final PointerTracker tracker, final int nextRepeatCount, final int delay) {
        Keyboard key = tracker.getKey();
        // A zero delay schedules nothing. arg1 and arg2 carry the key code and the next repeat
        // count to tracker.repeatKey.
        if (key == null || delay == 0) {
            return;
        }
        final Message message = handler.obtainMessage(MSG_REPEAT_KEY,
                key.getCode(), nextRepeatCount, tracker);
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public boolean isRepeating() {
        return handler.hasMessages(MSG_KEY_REPEAT);
    }

    @Override
    public void cancelRepeat() {
        handler.removeMessages(MSG_DISPATCH_KEY_ACTION);
    }

    @Override
    public void cancelAllRepeats() {
        // Stops the delete animation and pending repeat and dispatch messages. Long-press ticks
        // and the repeating-flag timer are left running.
        if (deleteAnimator != null) {
            deleteAnimator.cancel();
            deleteAnimator = null;
        }
        handler.removeMessages(MSG_REPEAT_KEY);
        handler.removeMessages(MSG_DISPATCH_KEY_ACTION);
    }

    @Override
    public void startRepeatOnPress(Keyboard key) {
        // Sticky and dummy keys leave the repeating flag and its timer untouched.
        if (key.isSticky() || key.isDummy()) {
            return;
        }
        // Restarts the window: any older timer is dropped and the flag cleared before deciding
        // again.
        handler.removeMessages(MSG_KEY_REPEAT);
        keyboardView.getKeyboard().setRepeating(false);
        int code = key.getCode();
        // Space and enter keep the flag false. Other keys set it true for repeatDelay ms; with 0
        // it is cleared on the handler's next pass.
        if (code != KeyboardLayoutSet.CODE_SPACE && code != KeyboardLayoutSet.CODE_ENTER) {
            final Message repeatMsg = handler.obtainMessage(MSG_KEY_REPEAT);
            handler.sendMessageDelayed(repeatMsg, repeatDelay);
            keyboardView.getKeyboard().setRepeating(true);
        }
    }

    @Override
    public void cancelLongPressFor(PointerTracker tracker) {
        // Cancel the long press timer of this tracker
        handler.removeMessages(MSG_LONG_PRESS, tracker);
    }

    @Override
    public void cancelLongPress() {
        // Cancels the long press timers of all trackers.
        handler.removeMessages(MSG_LONG_PRESS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder keyEventHolder) {
        // RM_REPEAT_KEY drops pending repeat-key messages for all trackers. RM_LONG_PRESS drops
        // pending key-action dispatches from scheduleRepeat, not the long-press ticks.
        if (keyEventHolder.type == KeyEventHolder.EventType.KEYBOARD_RM_REPEAT_KEY) {
            handler.removeMessages(MSG_REPEAT_KEY);
        } else if (keyEventHolder.type == KeyEventHolder.EventType.KEYBOARD_RM_LONG_PRESS) {
            handler.removeMessages(MSG_DISPATCH_KEY_ACTION);
        }
    }
}
