/*
 * Turns the fun panel's bottom image into a key that fires action code 1 on press and repeats
 * while held. bindModel skips the base bindModel, so no click listener is set and onClick stays
 * empty. Instead it installs a RepeatTouchListener wired to the keyboard view's action listener. A
 * press fires the action once and starts a RepeatThread, which fires it again every repeat
 * interval once the start timeout has passed. Release or cancel stops the thread; otherwise it
 * stops after about 30 seconds.
 */
package evtefen;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.ime2.InputViewState;
import app.process.ErrorLogger;

public class DeleteKeyPresenter extends FunPresenter {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindModel(FunModel model) {
        ErrorLogger.debug("xthkb", "DeleteKeyPresenter bind()");
        View keyButton = aQuery.find(R.id.fun_bottom_image).getView();
        RepeatTouchListener listener = new RepeatTouchListener(keyButton.getContext());
        listener.setActionListener(BannerEventSender.getKeyboardView().getActionListener());
        keyButton.setOnTouchListener(listener);
    }

    private static class RepeatTouchListener implements View.OnTouchListener {
        private final long startTimeout;
        private final long repeatInterval;

        /**
         * The EMPTY placeholder keeps fireAction callable before a listener is set.
         * setActionListener ignores null, so this field never becomes null.
         */
        private KeyboardActionListener actionListener = KeyboardActionListener.EMPTY;
        private RepeatThread repeatThread;


        public RepeatTouchListener(Context context) {
            Resources resources = context.getResources();
            startTimeout = resources.getInteger(R.integer.config_key_repeat_start_timeout);
            repeatInterval = resources.getInteger(R.integer.config_key_repeat_interval);
        }

        private synchronized void stopRepeat() {
            repeatThread.requestStop();
            repeatThread = null;
        }

        /**
         * Shares the instance lock with stopRepeat, and a new press first stops any running
         * thread, so only one repeat thread is tracked at a time.
         */
        private synchronized void startRepeat() {
            if (repeatThread != null) {
                stopRepeat();
            }
            repeatThread = new RepeatThread();
            repeatThread.start();
        }

        public void fireAction() {
            actionListener.onAction(1);
        }

        public void setActionListener(KeyboardActionListener listener) {
            if (listener != null)
                actionListener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first action fires immediately on touch-down; repeats come only from the
                // thread.
                fireAction();
                startRepeat();
                // Returning true consumes the gesture, so the later UP or CANCEL event reaches
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRepeat();
                return true;
            }
            return false;
        }

        private class RepeatThread extends Thread {
            /**
             * Volatile so the loop on the worker thread sees the UI thread's requestStop.
             */
            public volatile boolean stopped = false;

            public void requestStop() {
                stopped = true;
            }

            @Override
            public void run() {
                InputViewState curViewState = InputViewState.getInstance();
                EditorInfo editorInfo = curViewState.getCurrentEditorInfo();
                Context context = AppContext.getInstance().getContext();
                // When the current editor belongs to this app, the thread exits at once, so only
                // the touch-down action fires there.
                if (editorInfo != null && context != null &&
                        (editorInfo.packageName != null) &&
                        editorInfo.packageName.equals(context.getPackageName())) {
                    return;
                }
                // repeat for at most 30 seconds
                for (int i = 0; i < 1000 * 30 && !stopped; i += repeatInterval) {
                    // i counts elapsed milliseconds and the test is strictly greater. With a 400
                    // ms start timeout and a 50 ms interval, the first repeat fires at i = 450.
                    if (i > startTimeout) {
                        fireAction();
                    }
                    try {
                        Thread.sleep(repeatInterval);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts one sleep short; the loop continues until it is
                        // stopped or reaches the limit.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
