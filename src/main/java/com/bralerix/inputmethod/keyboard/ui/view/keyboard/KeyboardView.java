package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.bralerix.font.Font;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import java.util.List;
import java.util.Locale;

import app.ime.SuggestionManager;
import preview.KeyParams;
import app.keyboard.presenter.KeyPreviewPresenter;
import app.keyboard.presenter.KeyRepeatPresenter;
import app.keyboard.presenter.TouchPresenter;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import app.theme2.ThemeItem;

/**
 * Draws the keys of the current layout and hands touches to one PointerTracker per pointer. Its
 * presenters (touch routing and key timers) are bound with the view's attributes while the view is
 * attached.
 */
public class KeyboardView extends View {

    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};

    private final AttributeSet attrs;
    private final EntryPresenter presenters;
    private final KeyRepeatPresenter timer;
    private final KeyPreviewPresenter preview;
    private final KeyParams keyParams = new KeyParams();
    private final SparseArray<PointerTracker> trackers = new SparseArray<>();
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private KeyboardLayout keyboard;
    private Locale inputLocale;
    private boolean bound;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        timer = new KeyRepeatPresenter();
        preview = new KeyPreviewPresenter();
        presenters = new EntryPresenter(this).add(new TouchPresenter()).add(timer).add(preview);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        keyPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindPresenters();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bound) {
            bound = false;
            presenters.unbind();
        }
    }

    private void bindPresenters() {
        if (!bound) {
            bound = true;
            presenters.bind(attrs);
        }
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        if (getWidth() > 0) {
            keyboard.layout(getWidth());
        }
        requestLayout();
        invalidate();
    }

    public void setInputLocale(Locale locale) {
        this.inputLocale = locale;
        invalidate();
    }

    /** Lets go of every key still held on the old layout. */
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).cancelTracking();
        }
    }

    public void redrawKeys() {
        invalidate();
    }

    /**
     * A changed layout fades in when an animation is pending; the listener hears when it ends.
     */
    public void startAnimation(boolean keyboardChanged, boolean mixture, Boolean pendingAnimate,
                               Animator.AnimatorListener listener) {
        if (keyboardChanged && Boolean.TRUE.equals(pendingAnimate)) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
            animator.addListener(listener);
            animator.start();
        }
    }

    public PointerTracker getPointerTracker(int id) {
        PointerTracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new PointerTracker(id, this);
            trackers.put(id, tracker);
        }
        return tracker;
    }

    public PointerTracker.Callback getTimer() {
        return timer;
    }

    /** Shows and hides the key previews and more-keys panels. */
    public PointerTracker.Listener getPreviewListener() {
        return preview;
    }

    public SparseArray<PointerTracker> getTrackers() {
        return trackers;
    }

    /** Key labels are drawn at 0.4 of the key height. */
    public KeyParams getKeyParams() {
        if (keyboard != null && !keyboard.getRows().isEmpty() && !keyboard.getRows().get(0).isEmpty()) {
            keyParams.textSize = keyboard.getRows().get(0).get(0).getHeight() * 0.4f;
        }
        return keyParams;
    }

    /** A key went down: it is drawn pressed. */
    public void onKeyPress(Keyboard key) {
        invalidate();
    }

    public void dismissPreview() {
        preview.hidePreviews(true);
    }

    /** A preview of the text (a tapped suggestion) over the given area; textSize 0 is the key size. */
    public void showPreview(String text, int x, int y, int w, int h, int textSize) {
        preview.showTextPreviewAt(null, text, x, y, w, h, textSize);
    }

    public KeyboardActionListener getActionListener() {
        return SuggestionManager.getInstance();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = keyboard != null ? keyboard.keyboardHeight : 0;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null) {
            keyboard.layout(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 2;
        // The current theme's key background and key text colour, a more-keys panel's own where the
        // theme has them; the plain ones where it has none.
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        boolean panel = this instanceof MoreKeysPanel;
        Drawable panelBackground = panel ? theme.getDrawableByName("keyBackground_InMoreKeysKeyboardView") : null;
        Drawable keyBackground = panelBackground != null ? panelBackground : theme.getDrawableByName("keyBackground");
        ColorStateList panelColor = panel ? theme.getColorStateListByName("moreKeysKeyboardKeyTextColor") : null;
        ColorStateList textColor = panelColor != null ? panelColor : theme.getColorStateListByName("keyTextColor");
        int labelColor = textColor != null ? textColor.getDefaultColor() : Color.WHITE;
        // A held key is drawn pressed: in its background's pressed state, or under a tint of the label colour
        // where the background has no states.
        pressedPaint.setColor(labelColor);
        pressedPaint.setAlpha(64);
        // A DIY theme's own font, else the font applied in the store; the plain one with neither.
        Typeface themeFont = theme instanceof ThemeItem ? ((ThemeItem) theme).getTheme().getFontTypeface(getContext()) : null;
        labelPaint.setTypeface(themeFont != null ? themeFont : Font.keyTypeface());
        for (List<Keyboard> row : keyboard.getRows()) {
            for (Keyboard key : row) {
                boolean pressed = false;
                for (int i = 0; i < trackers.size(); i++) {
                    pressed |= trackers.valueAt(i).getKey() == key;
                }
                int[] state = pressed ? PRESSED_STATE : EMPTY_STATE_SET;
                keyRect.set(key.getX() + gap, key.getY() + gap,
                        key.getX() + key.getWidth() - gap, key.getY() + key.getHeight() - gap);
                if (keyBackground != null) {
                    keyBackground.setBounds((int) keyRect.left, (int) keyRect.top, (int) keyRect.right, (int) keyRect.bottom);
                    keyBackground.setState(state);
                    keyBackground.draw(canvas);
                } else {
                    canvas.drawRoundRect(keyRect, gap * 2, gap * 2, keyPaint);
                }
                if (pressed && (keyBackground == null || !keyBackground.isStateful())) {
                    canvas.drawRoundRect(keyRect, gap * 2, gap * 2, pressedPaint);
                }
                labelPaint.setColor(textColor != null ? textColor.getColorForState(state, labelColor) : labelColor);
                String label = key.getCode() == KeyboardLayoutSet.CODE_SPACE && inputLocale != null
                        ? inputLocale.getDisplayLanguage(inputLocale) : key.getLabel();
                labelPaint.setTextSize(key.getHeight() * 0.4f);
                // A label wider than its key, less a gap each side, is shrunk to fit it.
                float room = keyRect.width() - gap * 2;
                float labelWidth = labelPaint.measureText(label);
                if (labelWidth > room) {
                    labelPaint.setTextSize(labelPaint.getTextSize() * room / labelWidth);
                }
                canvas.drawText(label, keyRect.centerX(),
                        keyRect.centerY() - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
            }
        }
    }
}
