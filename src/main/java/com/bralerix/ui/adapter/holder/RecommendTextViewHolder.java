/*
 * Shows a text preview card whose emoji sample is picked from the text view's laid-out width. The
 * constructor registers a callback on the LayoutSensitiveTextView, so the text is set only once a
 * width is known. Each time that callback fires, the text is chosen again.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.LayoutSensitiveTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class RecommendTextViewHolder extends BaseRecommendViewHolder {
    public static final int LAYOUT = R.layout.recommend_text_layout_card;
    public LayoutSensitiveTextView preViewText;

    public RecommendTextViewHolder(View view) {
        super(view);
        preViewText = view.findViewById(R.id.card_image_text);
        // The text is set from inside the layout callback rather than here, because the paint can
        // only be compared against a real width after layout.
        preViewText.setOnLayoutCallback(new LayoutSensitiveTextView.OnLayoutCallback() {
            @Override
            public void onLayout(int width, int height) {
                String text;
                // Four emoji per row when a row of four fits the width, otherwise three.
                if (Float.compare(preViewText.getPaint().measureText("\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A \u263A"), width) < 0) {
                    text = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A \u263A\n\uD83D\uDE1A \uD83D\uDE1C \uD83D\uDE1D \uD83D\uDE33\n\uD83D\uDE12 \uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02";
                } else {
                    text = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A\n\u263A \uD83D\uDE1A \uD83D\uDE1C\n\uD83D\uDE1D \uD83D\uDE33 \uD83D\uDE12\n\uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02";
                }
                // The width passed to the callback is the only input, so the same width always
                // yields the same text.
                preViewText.setText(text);
            }
        });
        // selected comes from BaseRecommendViewHolder; unlike the image card, adImg is not looked
        // up here.
        selected = view.findViewById(R.id.selected);
    }

    public static RecommendTextViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new RecommendTextViewHolder(RecommendTextViewHolder.view(inflater, parent));
    }

    public static View view(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.recommend_text_layout_card, parent, false);
    }
}
