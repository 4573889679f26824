package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.views.ErrorView;

import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A fun content panel (layout fun_content_view): its body (the tab row over the pages) or, while
 * the tabs load or when there are none, a loading wheel or an error or empty view. Other pages
 * (the sticker page) are added into it as children.
 */
public class FunContentView extends FrameLayout {

    private View body;
    private View progress;
    private ErrorView errorView;

    public FunContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        body = findViewById(bodyId());
        progress = findViewById(R.id.progress_bar);
        errorView = findViewById(R.id.error);
        errorView.setColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
    }

    /** The view shown with the content (a page's is its list). */
    protected int bodyId() {
        return R.id.fun_content_body;
    }

    private void show(boolean loading, boolean content, boolean error) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        body.setVisibility(content ? VISIBLE : GONE);
        errorView.setVisibility(error ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(true, false, false);
    }

    public void showContent() {
        show(false, true, false);
    }

    public void showEmpty() {
        errorView.showEmpty();
        show(false, false, true);
    }

    public void showError(ErrorView.ErrorRetryListener listener) {
        errorView.showRetry(listener);
        show(false, false, true);
    }
}
