package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard lists' error state (layout_empty_error): "nothing here" without a button, or
 * "failed to load" with a retry button that calls the listener.
 */
public class ErrorView extends FrameLayout {

    public interface ErrorRetryListener {
        void onClick(ErrorView view);
    }

    private final TextView title;
    private final TextView retry;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_error, this, true);
        title = findViewById(R.id.empty_title);
        retry = findViewById(R.id.empty_btn);
    }

    public void showEmpty() {
        title.setText(R.string.error_view_empty);
        retry.setVisibility(GONE);
        retry.setOnClickListener(null);
    }

    public void showRetry(ErrorRetryListener listener) {
        title.setText(R.string.error_view_failed);
        retry.setVisibility(VISIBLE);
        retry.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    /** The title's colour (the theme's text colour over the keyboard background). */
    public void setColor(int color) {
        title.setTextColor(color);
    }
}
