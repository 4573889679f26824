package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image (a sticker, an emoji style's preview, a category cover); a ratio above 0 sets its height to
 * width / ratio. An image load callback runs once the view knows its size.
 */
public class RatioImageView extends AppCompatImageView {

    public interface ImageLoadCallback {
        void onSizeReady(RatioImageView view, int width, int height);
    }

    private float ratio;
    private ImageLoadCallback imageLoadCallback;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImageLoadCallback(ImageLoadCallback callback) {
        imageLoadCallback = callback;
        if (callback != null && getWidth() > 0 && getHeight() > 0) {
            imageLoadCallback = null;
            callback.onSizeReady(this, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ImageLoadCallback callback = imageLoadCallback;
        if (callback != null && w > 0 && h > 0) {
            imageLoadCallback = null;
            callback.onSizeReady(this, w, h);
        }
    }
}
