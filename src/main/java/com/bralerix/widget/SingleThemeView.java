package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One theme card: a preview with a corner hint image (the VIP slice) and a name, inside
 * {@link #contentView}. Taps on the card's action buttons go to the action listener.
 */
public class SingleThemeView extends FrameLayout {

    public interface OnActionClickListener {
        void onClick(View view);
    }

    public View contentView;
    protected ImageView mPreview;
    protected ImageView mPreviewHint;
    protected TextView mName;
    protected OnActionClickListener mOnActionClickListener;

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.content_view);
        mPreview = findViewById(R.id.preview);
        mPreviewHint = findViewById(R.id.preview_hint);
        mName = findViewById(R.id.name);
    }

    /** 0 hides the hint. */
    public void setPreviewHintImageRes(int resId) {
        if (resId == 0) {
            mPreviewHint.setImageDrawable(null);
            mPreviewHint.setVisibility(GONE);
        } else {
            mPreviewHint.setImageResource(resId);
            mPreviewHint.setVisibility(VISIBLE);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    /** Hands a tap on an action button to the listener. */
    protected void onActionClick(View view) {
        if (mOnActionClickListener != null) {
            mOnActionClickListener.onClick(view);
        }
    }
}
