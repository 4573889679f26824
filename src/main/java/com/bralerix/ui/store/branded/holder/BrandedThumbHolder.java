/*
 * Holds the views of one theme card and fills them from a BrandedThumb. bind loads the cover with
 * Glide, sets the like icons from the thumb's flag, and attaches one click listener to both the
 * like area and the whole card. The adapter then sets the ad tag. Later, the listener calls
 * updateLikeStatus or startLikeAnim as likes change.
 */
package com.bralerix.ui.store.branded.holder;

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
import com.bralerix.ui.store.branded.model.BrandedThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.anim.LikeAnimationHelper;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import transform.RoundedCornersTransformation;

import app.process.DimenUtils;

public class BrandedThumbHolder extends RecyclerView.ViewHolder {

    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;
    /**
     * Field initializers run after super(itemView), so itemView is already set here; the radius is
     * 4dp converted to pixels.
     */
    private int mCoverRadius = DimenUtils.dpToPx(itemView.getContext(), 4F);
    private View mLikeLayout;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;

    private AppCompatImageView mAdTagIV;

    public static BrandedThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new BrandedThumbHolder(v);
    }

    public BrandedThumbHolder(View itemView) {
        super(itemView);

        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public void bind(final BrandedThumb thumb, final int position,
                     final View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();

        // A background colour shows while loading and on failure. The cover is center-cropped
        // first and then rounded by mCoverRadius, so the corners apply to the cropped image.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .apply(new RequestOptions().placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)
                        )
                )
                .into(mCoverIV);
        updateLikeStatus(thumb.isLiked());
        // The action label is hidden and the like area is shown on every bind, because recycled
        // rows keep whatever state an earlier bind left.
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        mLikeLayout.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Zero means no tag and hides the view; any other value is set as the drawable and shown.
     */
    public void setAdTagRes(int res) {
        if (res == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(res);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    public void startLikeAnim(LikeAnimationHelper.Listener endListener) {
        // Passes both icon views and timings of 250, 300 and 250 ms to the helper, which reports
        // the end through endListener.
        LikeAnimationHelper.playLikeAnimation(mLikeIV, mUnlikeIV, 250L, 300L, 250L, endListener);
    }

    public void updateLikeStatus(boolean liked) {
        // Liked shows mUnlikeIV and hides mLikeIV, and unliked does the reverse, so exactly one
        // icon is visible after each call.
        if (liked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
