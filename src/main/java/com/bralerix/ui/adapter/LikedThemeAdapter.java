/*
 * Shows liked themes as preview images, each row with a VIP badge and a delete button that is
 * hidden by default. The adapter keeps its own copy of the list. A tap on the delete button
 * removes that row and passes it to onThemeLikeRemoved, and a tap on the preview passes the theme
 * to onThemeLikeClick; both are empty hooks for subclasses. setShowDeleteView switches every row
 * into or out of delete mode, and preview taps are ignored while it is on.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerix.theme.like.ThemeLike;

import app.support.RtlUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class LikedThemeAdapter extends RecyclerView.Adapter<LikedThemeAdapter.LikedThemeHolder> {

    private boolean mShowDeleteView;
    /**
     * Filled by copying in the constructor and in setThemeLikes, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<ThemeLike> mThemeLikes = new ArrayList<>();

    public LikedThemeAdapter(@NonNull List<ThemeLike> dataList) {
        mThemeLikes.clear();
        mThemeLikes.addAll(dataList);
    }

    @Override
    @NonNull
    public LikedThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_theme, parent, false);
        return new LikedThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikedThemeHolder holder, final int position) {
        holder.bind(mThemeLikes.get(position));
    }

    @Override
    public int getItemCount() {
        return mThemeLikes.size();
    }

    public void setThemeLikes(@NonNull List<ThemeLike> dataList) {
        mThemeLikes.clear();
        mThemeLikes.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored, including NO_POSITION (-1) from a holder that is already
     * being removed. The item is removed before notifyItemRemoved so the count matches what
     * RecyclerView expects, and the hook then gets the removed item and its former position.
     */
    private void removePosition(int position) {
        if (position >= 0 && position < mThemeLikes.size()) {
            final ThemeLike theme = mThemeLikes.remove(position);
            notifyItemRemoved(position);
            onThemeLikeRemoved(theme, position);
        }
    }

    private void onDeleteClick(int position) {
        removePosition(position);
    }

    private void onItemClick(int position) {
        if (position >= 0 && position < mThemeLikes.size()) {
            final ThemeLike themeLike = mThemeLikes.get(position);
            onThemeLikeClick(themeLike, position);
        }
    }

    protected void onThemeLikeClick(ThemeLike themeLike, int position) {

    }

    protected void onThemeLikeRemoved(ThemeLike themeLike, int position) {

    }

    public void setShowDeleteView(boolean showDeleteView) {
        // Rebinds all rows only when the mode actually changes, which shows or hides every delete
        // button.
        if (mShowDeleteView != showDeleteView) {
            mShowDeleteView = showDeleteView;
            notifyDataSetChanged();
        }
    }

    class LikedThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView themeImage;
        private ImageView vipImage;
        private final View deleteButton;

        LikedThemeHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.themeIV);
            vipImage = itemView.findViewById(R.id.vipIV);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            themeImage.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            // The VIP slice image is chosen once per holder from the layout direction; bind only
            // toggles whether it is visible.
            if (RtlUtils.isRtlLayout(itemView.getContext())) {
                vipImage.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
            } else {
                vipImage.setImageResource(R.drawable.ic_vip_theme_slice);
            }
        }

        /**
         * Every field is set on each bind because holders are reused; the delete button follows
         * the adapter-wide mode.
         */
        public void bind(ThemeLike themeLike) {
            Glide.with(themeImage)
                    .load(themeLike.getPreview())
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .into(themeImage);
            vipImage.setVisibility(themeLike.isVip() ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(mShowDeleteView ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The current adapter position is read at tap time, so a row that has moved after
            // earlier deletions still maps to the right item.
            final int id = v.getId();
            if (id == R.id.deleteBtn) {
                onDeleteClick(getAdapterPosition());
            } else if (id == R.id.themeIV) {
                if (mShowDeleteView) {
                    return;
                }
                onItemClick(getAdapterPosition());
            }
        }
    }
}
