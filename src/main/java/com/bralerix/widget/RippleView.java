package com.bralerix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the view's centre to the given radius and fade, as a tap effect behind a toolbar
 * icon. Set up through {@link #getBuilder()}; the listener hears when the last ring has ended.
 */
public class RippleView extends View {

    public interface OnRippleEndListener {
        void onRippleEnd(RippleView rippleView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder = new Builder();
    private ValueAnimator animator;
    private float progress = -1f;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getBuilder() {
        return builder;
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0) {
            return;
        }
        float maxRadius = builder.radius > 0 ? builder.radius : Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(builder.color);
        paint.setStyle(builder.strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(builder.strokeWidth);
        // Rings follow each other at even steps of the animation.
        for (int i = 0; i < builder.rippleCount; i++) {
            float ring = (progress + (float) i / builder.rippleCount) % 1f;
            paint.setAlpha((int) (255 * (1f - ring)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * ring, paint);
        }
    }

    public class Builder {
        private long duration = 300;
        private long startDelay;
        private int rippleCount = 1;
        private int strokeWidth;
        private int radius;
        private int color;
        private int repeatMode = ValueAnimator.RESTART;
        private int repeatCount;
        private OnRippleEndListener listener;

        public Builder duration(long duration) { this.duration = duration; return this; }

        public Builder startDelay(long startDelay) { this.startDelay = startDelay; return this; }

        public Builder rippleCount(int rippleCount) { this.rippleCount = Math.max(1, rippleCount); return this; }

        public Builder strokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; return this; }

        public Builder radius(int radius) { this.radius = radius; return this; }

        public Builder color(int color) { this.color = color; return this; }

        public Builder repeatMode(int repeatMode) { this.repeatMode = repeatMode; return this; }

        public Builder repeatCount(int repeatCount) { this.repeatCount = repeatCount; return this; }

        public Builder listener(OnRippleEndListener listener) { this.listener = listener; return this; }

        public Builder onEnd(Runnable onEnd) {
            return listener(rippleView -> onEnd.run());
        }

        public void start() {
            stopRipple();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            animator.setRepeatMode(repeatMode);
            animator.setRepeatCount(repeatCount);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    progress = -1f;
                    invalidate();
                    if (!cancelled && listener != null) {
                        listener.onRippleEnd(RippleView.this);
                    }
                }
            });
            animator.start();
        }
    }
}
