/*
 * Binds one cover thumbnail in a two-column grid of recommended themes. The grid position sets the
 * card's margins, Glide loads the cover with a centre crop and rounded corners, and the like icons
 * show the theme's liked state. startLikeAnim animates between the like and unlike icons, while
 * updateLikeStatus switches them directly. A single click listener serves both the like area and
 * the whole card.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import transform.RoundedCornersTransformation;

import app.process.DimenUtils;

import app.anim.LikeAnimationHelper;

public class RecommendThemeHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;
    private View mLikeLayout;
    private AppCompatImageView mAdTagIV;

    /**
     * Field initializers run after super(itemView) has set itemView, so its context is usable
     * here; each size is converted from dp to pixels once per holder.
     */
    private int mMarginMax = DimenUtils.dpToPx(itemView.getContext(), 15);
    private int mMarginMin = DimenUtils.dpToPx(itemView.getContext(), 5);
    private int mTopMargin = DimenUtils.dpToPx(itemView.getContext(), 10);
    private int mCoverRadius = DimenUtils.dpToPx(itemView.getContext(), 4);

    public RecommendThemeHolder(View itemView) {
        super(itemView);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeIV = (ImageView) itemView.findViewById(R.id.likeIV);
        mUnlikeIV = (ImageView) itemView.findViewById(R.id.unlikeIV);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
    }

    public static RecommendThemeHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recommend_thumb, parent, false);
        return new RecommendThemeHolder(view);
    }

    public void bind(Theme theme, int pos, View.OnClickListener onClickListener) {
        // Set when a margin changes, so setLayoutParams, which requests a new layout pass, is
        // called only when something differs.
        boolean update = false;
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mContainer.getLayoutParams());
        // Positions 0 and 1 get the full top margin and later positions get half: pos 1 gets 10dp
        // and pos 5 gets 5dp. The else branch changes the margin only while it equals the full
        // value, so any other value is left as it is.
        if (pos == 0 || pos == 1) {
            if (layoutParams.topMargin != mTopMargin) {
                update = true;
                layoutParams.topMargin = mTopMargin;
            }
        } else {
            if (layoutParams.topMargin == mTopMargin) {
                update = true;
                layoutParams.topMargin = mTopMargin / 2;
            }
        }

        // Even positions get 15dp on the left and 5dp on the right, and odd positions mirror this:
        // pos 2 gets 15dp left and 5dp right, and pos 3 the reverse.
        if (pos % 2 == 0) {
            if (layoutParams.leftMargin != mMarginMax || layoutParams.rightMargin != mMarginMin) {
                update = true;
                layoutParams.leftMargin = mMarginMax;
                layoutParams.rightMargin = mMarginMin;
            }
        } else {
            if (layoutParams.rightMargin != mMarginMax || layoutParams.leftMargin != mMarginMin) {
                update = true;
                layoutParams.rightMargin = mMarginMax;
                layoutParams.leftMargin = mMarginMin;
            }
        }
        if (update) {
            mContainer.setLayoutParams(layoutParams);
        }
        // The placeholder and the error image are both the default item colour. CenterCrop runs
        // before the 4dp corner rounding, so the corners are cut from the already cropped image.
        Glide.with(itemView.getContext()).load(theme.icon).placeholder(R.color.item_default_background).error(R.color.item_default_background).apply(
                new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0))
        ).into(mCoverIV);
        // Set from the theme's own state on every bind, so a recycled card never keeps the
        // previous theme's like icons.
        updateLikeStatus(theme.isLiked());
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        // The same listener goes to both targets, so the caller tells a like tap from a card tap
        // by the view passed to onClick.
        mLikeLayout.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);
    }

    public void setAdTagRes(int res) {
        // 0 is not a valid resource id, so it means no tag and hides the icon.
        if (res == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(res);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }


    public void startLikeAnim(LikeAnimationHelper.Listener listener) {
        LikeAnimationHelper.playLikeAnimation(mLikeIV, mUnlikeIV, 250, 300, 250, listener);
    }

    public void updateLikeStatus(boolean like) {
        // A liked theme shows unlikeIV and hides likeIV; after this call exactly one of the two is
        // visible.
        if (like) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }

}
