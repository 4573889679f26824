package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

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
    protected ImageView mAdTag;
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
        mAdTag = findViewById(R.id.iv_theme_ad_tag);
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

    /** An online theme: its preview (the smaller copy when there is one) and its name. */
    public void setTheme(Theme theme) {
        String preview = theme.previewCompress != null && !theme.previewCompress.isEmpty()
                ? theme.previewCompress : theme.preview;
        Glide.with(getContext()).load(preview).placeholder(R.color.item_default_background).into(mPreview);
        mName.setText(theme.name);
    }

    /** The ad badge on the card; 0 hides it. */
    public void setAdTagRes(int resId) {
        mAdTag.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            mAdTag.setImageResource(resId);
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
