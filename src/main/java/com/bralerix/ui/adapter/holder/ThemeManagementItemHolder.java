/*
 * Binds a locally stored keyboard theme into a two-column list cell whose root view is itself a
 * LocalThemeView. The three-argument buildUi sets padding and margins by column, then calls the
 * two-argument form. That form binds the theme and its checked state and routes taps to the item
 * entry listener.
 */
package com.bralerix.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.application.AppContext;
import com.bralerix.widget.LocalThemeView;

import app.process.DimenUtils;

import app.theme.KeyboardTheme;

public class ThemeManagementItemHolder extends AbstractExpandableItemViewHolder {
    public LocalThemeView item;
    protected ItemEntryClickListener mOnItemEntryClickListener;
    /**
     * Converted to pixels (5dp and 3dp) from the application context once per holder.
     */
    private int mMarginMax = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 5);
    private int mMarginMin = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3);

    public ThemeManagementItemHolder(View view) {
        super(view);
        // The root view must itself be a LocalThemeView, or the cast throws.
        item = (LocalThemeView) view;
    }

    public void buildUi(final KeyboardTheme theme, boolean isChecked) {
        // A null theme returns early and leaves the previous binding and click listener in place.
        if (theme == null) {
            return;
        }
        item.bind(theme, isChecked);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after buildUi still receives
                // clicks.
                if (mOnItemEntryClickListener != null) {
                    mOnItemEntryClickListener.onItemEntryClick(item, theme);
                }
            }
        });
    }

    public void buildUi(final KeyboardTheme theme, boolean isChecked, int pos) {
        // Even positions get 12dp padding on the left, a 3dp left margin and a 5dp right margin;
        // odd positions mirror this. Padding is reset on every call, margins only when they
        // differ, and both are applied even when theme is null.
        if (pos % 2 == 0) {
            item.setPadding(DimenUtils.dpToPx(item.getContext(), 12), 0, 0, 0);
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) item.contentView.getLayoutParams());
            if (layoutParams.leftMargin != mMarginMin || layoutParams.rightMargin != mMarginMax) {
                layoutParams.leftMargin = mMarginMin;
                layoutParams.rightMargin = mMarginMax;
                item.contentView.setLayoutParams(layoutParams);
            }
        } else {
            item.setPadding(0, 0, DimenUtils.dpToPx(item.getContext(), 12), 0);
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) item.contentView.getLayoutParams());
            if (layoutParams.leftMargin != mMarginMax || layoutParams.rightMargin != mMarginMin) {
                layoutParams.leftMargin = mMarginMax;
                layoutParams.rightMargin = mMarginMin;
                item.contentView.setLayoutParams(layoutParams);
            }
        }

        buildUi(theme, isChecked);
    }

    public void setOnItemEntryClickListener(ItemEntryClickListener l) {
        mOnItemEntryClickListener = l;
    }

    public interface ItemEntryClickListener {
        void onItemEntryClick(LocalThemeView itemView, KeyboardTheme theme);
    }
}
