/*
 * Provides a cursor and editing panel for the keyboard. Four arrow buttons move the cursor with
 * DPAD key codes, a select toggle sends a left-shift press or release, and the other buttons cut
 * or select all, copy, paste and delete in the current editor. Every edit goes through LatinIME's
 * current InputConnection or through SuggestionManager key codes. Long presses start repeating
 * tasks on the app handler, and touch-up or cancel stops them. After each click, the button states
 * are refreshed on a later handler pass from the editor's selection and the clipboard history.
 */
package app.ui.themepopup;

import app.ime.SuggestionManager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import app.theme.ThemeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.ClipboardHistory;

public class SelectorPopup extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Themed color for icons, labels and the toggle; the toggle's other color is this color's
     * inverse.
     */
    protected int highlightColor;
    private Context context;
    /**
     * App-wide handler that KeyRepeater posts on; deleteRepeatTask fetches the same handler again
     * from AppContext.
     */
    private Handler handler;
    /**
     * Index order is fixed: 0 to 3 are top, bottom, left and right, and onClick and onLongClick
     * map buttons to directions by index.
     */
    private View[] selectorButtons;
    private TextView selectToggle;
    private View cutOrSelectAllContainer;
    private View copyContainer;
    private View pasteContainer;
    private View deleteContainer;
    private ImageView cutOrSelectAllIcon;
    private TextView cutOrSelectAllText;
    private ImageView pasteIcon;
    private TextView pasteText;
    /**
     * Long-press delete loop: it removes any queued copy of itself, sends one delete and reposts
     * itself in 100 ms. Deletes continue every 100 ms until onTouch removes the task on touch-up
     * or cancel, and removing first keeps a single copy queued.
     */
    private Runnable deleteRepeatTask = new Runnable() {
        @Override
        public void run() {
            AppContext.getInstance().getHandler().removeCallbacks(this);
            SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DEL);
            AppContext.getInstance().getHandler().postDelayed(this, 100L);
        }
    };
    /**
     * dir means plain cursor moves; select means a shift-down has been sent and moves happen while
     * it is held. The toggle's colors follow this value.
     */
    private Mode mode = Mode.dir;
    /**
     * Created up front; onLongClick recreates it if it is null.
     */
    private KeyRepeater repeater = new KeyRepeater();

    private SelectorPopup(Context context, View view) {
        super(view);
        this.context = context;
        initViews();
    }

    /**
     * Sends shift-down only when mode is already select, and otherwise sends shift-up through
     * releaseShift. Without an input connection nothing is sent.
     */
    private void handleShiftPress() {
        InputConnection ic = getInputConnection();
        if (ic == null) {
            return;
        }
        if (mode != Mode.select) {
            releaseShift();
            return;
        }
        sendKeyEvent2(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
    }

    /**
     * Sends shift-up and resets mode to dir, so cut, copy and paste each end selection mode.
     * Without an input connection nothing changes, including mode.
     */
    private void releaseShift() {
        InputConnection ic = getInputConnection();
        if (ic == null) {
            return;
        }
        sendKeyEvent2(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        mode = Mode.dir;
        updateSelectToggleColors();
    }

    private InputConnection getInputConnection() {
        return LatinIME.getInstance().getCurrentInputConnection();
    }

    public static SelectorPopup create(Context context) {
        View view = View.inflate(context, R.layout.popup_selector, null);
        return new SelectorPopup(context, view);
    }

    /**
     * Tints every icon and label with the themed color, wires listeners, and sets the initial
     * toggle colors and button states. Only the arrows and delete get long-click and touch
     * listeners, since only they repeat.
     */
    private void initViews() {
        highlightColor = ThemeManager.getInstance().getColor("colorSuggested", 0);

        handler = AppContext.getInstance().getHandler();

        View view = getView();

        selectToggle = view.findViewById(R.id.select);
        selectorButtons = new View[]{
                view.findViewById(R.id.iv_top),
                view.findViewById(R.id.iv_bottom),
                view.findViewById(R.id.iv_left),
                view.findViewById(R.id.iv_right),
        };

        selectToggle.setOnClickListener(this);
        for (View b : selectorButtons) {
            b.setOnClickListener(this);
            b.setOnLongClickListener(this);
            b.setOnTouchListener(this);
            if (b instanceof ImageView) {
                ((ImageView) b).setColorFilter(highlightColor);
            }
        }

        cutOrSelectAllContainer = view.findViewById(R.id.container1);
        copyContainer = view.findViewById(R.id.container2);
        pasteContainer = view.findViewById(R.id.container3);
        deleteContainer = view.findViewById(R.id.container4);

        cutOrSelectAllIcon = view.findViewById(R.id.iv_btn_1);
        cutOrSelectAllText = view.findViewById(R.id.tv_name_1);
        cutOrSelectAllText.setTextColor(highlightColor);

        pasteIcon = view.findViewById(R.id.iv_btn_3);
        pasteText = view.findViewById(R.id.tv_name_3);
        pasteText.setTextColor(highlightColor);

        ((TextView) view.findViewById(R.id.tv_name_2)).setTextColor(highlightColor);
        ((TextView) view.findViewById(R.id.tv_name_4)).setTextColor(highlightColor);
        cutOrSelectAllIcon.setColorFilter(highlightColor);
        pasteIcon.setColorFilter(highlightColor);

        ((ImageView) view.findViewById(R.id.iv_btn_2)).setColorFilter(highlightColor);
        ((ImageView) view.findViewById(R.id.iv_btn_4)).setColorFilter(highlightColor);

        deleteContainer.setOnClickListener(this);
        deleteContainer.setOnLongClickListener(this);
        deleteContainer.setOnTouchListener(this);

        cutOrSelectAllContainer.setOnClickListener(this);
        copyContainer.setOnClickListener(this);
        pasteContainer.setOnClickListener(this);

        updateSelectToggleColors();
        updateButtons();
    }

    /**
     * Maps a direction to a DPAD key code sent through SuggestionManager; a null direction or a
     * missing input connection sends nothing.
     */
    private void moveCursor(Direction d) {
        InputConnection ic = getInputConnection();
        if (ic == null) {
            return;
        }
        if (d != null) {
            if (d == Direction.top) {
                SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
            } else if (d == Direction.bottom) {
                SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
            } else if (d == Direction.left) {
                SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (d == Direction.right) {
                SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
    }

    private void trackEvent(EventLogger.EventParams params) {
        EventLogger.logEventWithParams(context, "keyboard_menu", "selector", "item", params);
        AnalyticsReporter.getInstance().logEventWithFlags("keyboard_menu_setting_selector", params.toBundle(), 2);
    }

    private void sendKeyEvent2(KeyEvent event) {
        InputConnection ic = getInputConnection();
        if (ic != null) {
            ic.sendKeyEvent(event);
        }
    }

    /**
     * -1 - c equals ~c, the bitwise inverse, and the OR with 0xff000000 forces full alpha; for
     * example 0xFF336699 gives 0xFFCC9966. In dir mode the inverse text sits on a highlight
     * background, and select mode swaps the two.
     */
    private void updateSelectToggleColors() {
        if (mode == Mode.dir) {
            selectToggle.setTextColor(-1 - highlightColor | 0xff000000);
            selectToggle.setBackgroundColor(highlightColor);
        } else {
            selectToggle.setTextColor(highlightColor);
            selectToggle.setBackgroundColor(-1 - highlightColor | 0xff000000);
        }
    }

    /**
     * A non-empty selection turns the first button into cut and otherwise into select all, and
     * that choice is stored as the button's Boolean tag for onClick. Copy needs a selection, paste
     * needs clipboard history content, and delete needs a selection or one character before the
     * cursor. Without an input connection the views keep their last state.
     */
    private void updateButtons() {

        InputConnection ic = getInputConnection();
        if (ic == null) {
            return;
        }

        boolean hasSelection = !TextUtils.isEmpty(ic.getSelectedText(0));
        boolean hasClip = ClipboardHistory.getInstance().hasClipboardContent();

        cutOrSelectAllContainer.setTag(hasSelection);

        if (hasSelection) {
            cutOrSelectAllText.setText(R.string.util_panel_cut_btn_txt);
            cutOrSelectAllIcon.setImageResource(R.drawable.menu_selector_cut);
        } else {
            cutOrSelectAllText.setText(R.string.util_panel_select__all_btn_txt);
            cutOrSelectAllIcon.setImageResource(R.drawable.menu_selector_all);
        }

        copyContainer.setEnabled(hasSelection);
        pasteContainer.setEnabled(hasClip);
        deleteContainer.setEnabled(hasSelection || !TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0)));
    }

    @Override
    public void onClick(View v) {

        if (selectToggle == v) {
            // Mode is set before handleShiftPress runs, because that method sends shift-down only
            // when mode is select; releaseShift resets mode on its own.
            if (mode == Mode.dir) {
                mode = Mode.select;
                handleShiftPress();
            } else {
                mode = Mode.dir;
                releaseShift();
            }
            updateSelectToggleColors();
        } else if (selectorButtons[0] == v) {
            moveCursor(Direction.top);
        } else if (selectorButtons[1] == v) {
            moveCursor(Direction.bottom);
        } else if (selectorButtons[2] == v) {
            moveCursor(Direction.left);
        } else if (selectorButtons[3] == v) {
            moveCursor(Direction.right);
        } else if (cutOrSelectAllContainer == v) {
            InputConnection ic = getInputConnection();
            if (ic == null) {
                return;
            }
            int cmd;
            // The tag was written by the last updateButtons, so cut or select all follows the
            // selection state seen at that refresh.
            if ((boolean) (cutOrSelectAllContainer.getTag())) {
                cmd = android.R.id.cut;
                EventLogger.EventParams params = EventLogger.newParams();
                params.put("extra", "cut");
                trackEvent(params);
            } else {
                cmd = android.R.id.selectAll;
                EventLogger.EventParams params = EventLogger.newParams();
                params.put("extra", "selectAll");
                trackEvent(params);
            }
            ic.performContextMenuAction(cmd);
            releaseShift();
        } else if (copyContainer == v) {
            InputConnection ic = getInputConnection();
            if (ic == null) {
                return;
            }
            // Checks the selection again at click time and does nothing when it is empty.
            boolean hasSelectedText = !TextUtils.isEmpty(ic.getSelectedText(0));
            if (!hasSelectedText) {
                return;
            }
            ic.performContextMenuAction(android.R.id.copy);
            releaseShift();
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("extra", "copy");
            trackEvent(params);
        } else if (pasteContainer == v) {
            InputConnection ic = getInputConnection();
            if (ic == null) {
                return;
            }
            ic.performContextMenuAction(android.R.id.paste);
            releaseShift();
            // Reapplies paste's themed colors after the paste.
            pasteIcon.setColorFilter(highlightColor);
            pasteText.setTextColor(highlightColor);
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("extra", "paste");
            trackEvent(params);
        } else if (deleteContainer == v) {
            SuggestionManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DEL);
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("extra", "delete");
            trackEvent(params);
        }

        // Posting defers the refresh until the editor has handled the action just sent; branches
        // that returned early for a missing input connection skip this refresh.
        AppContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateButtons();
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Delete starts repeating at once through run, while arrows start the KeyRepeater, whose
        // first move comes after its interval. Returning true consumes the long press, so no click
        // follows on release.
        if (v == deleteContainer) {
            deleteRepeatTask.run();
        } else {
            Direction dir = null;
            if (selectorButtons[0] == v) {
                dir = Direction.top;
            } else if (selectorButtons[1] == v) {
                dir = Direction.bottom;
            } else if (selectorButtons[2] == v) {
                dir = Direction.left;
            } else if (selectorButtons[3] == v) {
                dir = Direction.right;
            } else {
                // Any other view consumes the long press without starting a repeat.
                return true;
            }
            if (repeater == null) {
                repeater = new KeyRepeater();
            }
            repeater.startRepeat(dir);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the click and long-click listeners still receive the events. On
        // release or cancel, the delete loop is removed, or the repeater is stopped by passing
        // null.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v == deleteContainer) {
                    AppContext.getInstance().getHandler().removeCallbacks(deleteRepeatTask);
                } else {
                    repeater.startRepeat(null);
                }
                break;
        }
        return false;
    }

    private enum Mode {
        select, dir,
    }

    private enum Direction {
        top, bottom, left, right
    }

    /**
     * Repeats cursor moves while an arrow is held down. startRepeat sets the direction and
     * interval, 200 ms horizontal and 300 ms vertical, and posts the first run unless one is
     * already scheduled. Each run moves once, refreshes the buttons and reposts until the
     * direction is null.
     */
    private class KeyRepeater implements Runnable {
        Direction direction = null;
        long interval = 200L;
        private boolean running = false;

        public void startRepeat(Direction dir) {
            // A null direction keeps the previous interval and posts nothing; the queued run then
            // sees null and clears running. Choosing a new direction while running only swaps the
            // direction and interval for the next pass.
            if (direction != dir) {
                direction = dir;
                if (direction == Direction.right || direction == Direction.left) {
                    interval = 200L;
                } else if (direction == Direction.top || direction == Direction.bottom) {
                    interval = 300L;
                }
            }
            if (direction != null && !running) {
                running = true;
                handler.postDelayed(repeater, interval);
            }
        }

        @Override
        public void run() {
            // Removing queued copies first keeps exactly one run pending at a time.
            handler.removeCallbacks(this);
            if (direction == null) {
                running = false;
                return;
            }
            repeatMove();
            running = true;
            handler.postDelayed(this, interval);
        }

        private void repeatMove() {
            if (direction == null) {
                return;
            }
            moveCursor(direction);
            updateButtons();
        }
    }
}
