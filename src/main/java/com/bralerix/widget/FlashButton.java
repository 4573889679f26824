package com.bralerix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button with a band of light sweeping across it from left to right, to draw the eye. The sweep
 * runs once per {@link #startAnimation()}, plus as many repeats as {@link #setRepeatCount(int)}
 * says (-1: for ever), and stops when the button leaves the window.
 */
public class FlashButton extends AppCompatButton {

    private static final long SWEEP_DURATION = 1500L;
    private static final int FLASH_COLOR = 0x80FFFFFF;

    private final Paint mFlashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mProgress = -1f;

    public FlashButton(Context context) {
        this(context, null);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.setDuration(SWEEP_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setRepeatCount(int count) {
        mAnimator.setRepeatCount(count);
    }

    public void startAnimation() {
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        mProgress = -1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0f || getWidth() == 0) {
            return;
        }
        // The band is a third of the button wide and travels from fully left of it to fully right.
        float band = getWidth() / 3f;
        float start = -band + mProgress * (getWidth() + band);
        mFlashPaint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{0x00FFFFFF, FLASH_COLOR, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mFlashPaint);
    }
}
