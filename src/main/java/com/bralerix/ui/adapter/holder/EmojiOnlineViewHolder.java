package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.Emoji;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import app.process.DimenUtils;

/**
 * Card for a downloadable emoji entry. create inflates the card layout, and the constructor finds
 * its views and makes the action button visible. bindNormalView loads item.icon through Glide with
 * rounded corners, using a default colour as both placeholder and error image. setAdTagRes hides
 * the ad tag for 0 and otherwise shows the given drawable.
 */
public class EmojiOnlineViewHolder extends RecyclerView.ViewHolder {


    public View container;

    public RatioImageView imageView;

    public AppCompatTextView textTitle;

    public AppCompatImageButton buttonAction;
    public AppCompatImageView ivEmojiAdTag;

    /**
     * Corner radius in pixels for 4 dp, computed once per holder from the application context.
     */
    private int sCoverRadius = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4);

    public EmojiOnlineViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        imageView = (RatioImageView) itemView.findViewById(R.id.image_view);
        textTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        buttonAction = (AppCompatImageButton) itemView.findViewById(R.id.button_action);
        ivEmojiAdTag = (AppCompatImageView) itemView.findViewById(R.id.iv_emoji_ad_tag);
        // Made visible at creation; nothing in this holder hides it again.
        buttonAction.setVisibility(View.VISIBLE);
    }

    public static EmojiOnlineViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.emoji_online_item,
                parent, false);
        return new EmojiOnlineViewHolder(view);
    }

    /**
     * 设置数据
     * @param item Emoji
     */
    public void bindNormalView(Emoji item, int size) {
        // Loads the icon into the ratio-sized image view; a failed load leaves the default
        // background colour in place.
        Glide.with(imageView.getContext())
                .load(item.icon)
                .apply(new RequestOptions()
                        .error(R.color.item_default_background)
                        .placeholder(R.color.item_default_background)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(itemView.getContext(), sCoverRadius, 0))
                )
                .into(imageView);
    }

    public void setAdTagRes(int resId) {
        // A resource id of 0 means the card has no ad tag, so the tag view is hidden.
        if (resId == 0) {
            ivEmojiAdTag.setVisibility(View.GONE);
        } else {
            ivEmojiAdTag.setImageResource(resId);
            ivEmojiAdTag.setVisibility(View.VISIBLE);
        }
    }
}
