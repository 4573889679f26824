/*
 * Styles a set of suggestion TextViews and turns touches on them into preview and text events.
 * bind takes a list of view ids, colours and sizes each view from the theme and a dimension
 * resource, and shares one touch listener among them. A press shows a preview on the keyboard view
 * and posts a feedback event. A release hides the preview and posts the word as text, and a cancel
 * only hides the preview.
 */
package entry.presenter;

import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import app.theme.ThemeManager;

import keyboard.event.KeyEventHolder;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

/**
 * 建议词
 */
public class SuggestionEntry extends BasePresenter {

    @Override
    public void bind(Object model) {

        // The dimension is already in pixels and is applied with COMPLEX_UNIT_PX below, so it is
        // not scaled a second time.
        float textSize = view.getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
        int textColor = ThemeManager.getInstance().getColor("colorSuggested", 0);
        // The model must be an ArrayList of view ids, or the cast fails.
        for (int id : (ArrayList<Integer>) model) {
            TextView suggestion = aQuery.find(id).getTextView();
            suggestion.setTextColor(textColor);
            suggestion.setOnTouchListener(touchListener);
            suggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void unBind() {

    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            KeyboardView kbView = BannerEventSender.getKeyboardView();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (kbView != null) {
                    // Single characters get a preview 1.2 times the view height with text size 0;
                    // longer words use the exact height and the view's own text size. For a 40 px
                    // view, "a" gets spread 48 and "hello" gets 40.
                    int spread = (int) (v.getHeight() * 1.2);
                    int ts = 0;
                    if (((AppCompatTextView) v).getText().length() > 1) {
                        spread = v.getHeight();
                        ts = (int) ((AppCompatTextView) v).getTextSize();
                    }
                    kbView.showPreview(((AppCompatTextView) v).getText().toString(),
                            (int) v.getX(), (int) v.getY(), v.getWidth(), spread, ts);
                }

                // Posted even when no keyboard view exists, so press feedback does not depend on
                // the preview.
                KeyEventHolder.KeyInfo info = new KeyEventHolder.KeyInfo(0, 0, true);
                EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_FEEDBACK, info));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (kbView != null) {
                    kbView.dismissPreview();
                }
                // The text is read now, before the deferred post, so the word sent is the one that
                // was touched.
                final String text = ((AppCompatTextView) v).getText().toString();
                // new Handler() uses the calling thread's looper, the UI thread for touch events,
                // so the text event is posted after this callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_TEXT, text));
                    }
                });
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (kbView != null) {
                    kbView.dismissPreview();
                }
            }
            // Returning true for every action keeps the rest of the gesture coming to this
            // listener and bypasses the view's own click handling.
            return true;
        }
    };

}
