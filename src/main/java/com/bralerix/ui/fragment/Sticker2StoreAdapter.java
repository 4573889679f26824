/*
 * Feeds a sticker store list with sticker groups, and marks groups whose keys are in a local set
 * as already added. The list and the set are changed under a shared lock, and each change triggers
 * a full data-set refresh. Each row holder shows the group name and the icon loaded by Glide. A
 * check or plus badge reflects whether the group is local, and clicks go to the StickerCallback:
 * row clicks always, badge clicks only for groups not yet added.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import sticker.StickerCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import image.ImageTransform;

import app.process.BitmapUtils;
import app.process.DimenUtils;

import transform.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sticker2StoreAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Sticker2.StickerGroup> mDataList;
    /**
     * This holds only group keys, so membership checks compare keys, and adding a key twice keeps
     * one entry.
     */
    protected Set<String> mLocalSet;
    /**
     * This lock object guards changes to mDataList and mLocalSet across threads.
     */
    protected final Object mObject;
    protected Drawable mDefaultBackground;
    protected StickerCallback mCallback;
    protected boolean mIsFromOptimazied = false;

    public Sticker2StoreAdapter(@NonNull Context context, @NonNull StickerCallback callback) {
        mObject = new Object();
        mDataList = new ArrayList<>();
        mCallback = callback;
        mLocalSet = new HashSet<>();
        mDefaultBackground = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    /**
     * This appends without removing duplicates. The notify call runs inside the lock, unlike in
     * the other mutators.
     */
    public void addAll(Collection<Sticker2.StickerGroup> items) {
        synchronized (mObject) {
            mDataList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addLocal(Sticker2.StickerGroup item) {
        synchronized (mObject) {
            mLocalSet.add(item.key);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mObject) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        // This counts only the sticker groups in mDataList, which is the count the base adapter
        // uses for normal rows.
        return mDataList.size();
    }

    public boolean isContains(String key) {
        return mLocalSet.contains(key);
    }

    public boolean isFromOptimazied() {
        return mIsFromOptimazied;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            Sticker2.StickerGroup item = mDataList.get(position);
            // Local status is computed again on every bind, so changing mLocalSet and notifying is
            // enough to update badges.
            stickerHolder.bind(item, mCallback, mLocalSet.contains(item.key), mDefaultBackground);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater
                                                                    inflater, ViewGroup parent, int viewType) {
        View itemview = inflater.inflate(R.layout.item_view_sticker2_store, parent,
                false);

        return new StickerViewHolder(itemview);
    }

    public void removeLocal(Sticker2.StickerGroup item) {
        synchronized (mObject) {
            mLocalSet.remove(item.key);
        }
        notifyDataSetChanged();
    }

    public void setIsFromOptimazied(boolean mIsFromOptimazied) {
        this.mIsFromOptimazied = mIsFromOptimazied;
    }

    /**
     * This replaces the whole local set with the keys of the given groups. An empty list clears
     * every badge back to "plus".
     */
    public void setLocal(List<Sticker2.StickerGroup> pools) {
        synchronized (mObject) {
            mLocalSet.clear();
            for (Sticker2.StickerGroup item : pools) {
                mLocalSet.add(item.key);
            }
        }
        notifyDataSetChanged();
    }


    static class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView titleView;
        AppCompatImageView iconView;
        AppCompatImageView statusIcon;
        StickerCallback callback;
        Sticker2.StickerGroup group;
        boolean checked;

        StickerViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            statusIcon = itemView.findViewById(R.id.icon1);
        }

        /**
         * The callback, group and local flag are kept on the holder, so onClick reports the row's
         * current data after the view is recycled.
         */
        void bind(Sticker2.StickerGroup item, StickerCallback cb, boolean isLocal, Drawable defaultDrawable) {
            callback = cb;
            group = item;
            checked = isLocal;

            titleView.setText(item.name);

            Drawable icon = null;
            // Local groups get a check tinted with the disabled text color. Other groups get a
            // plus tinted with the accent color, which marks it as the add action.
            if (isLocal) {
                statusIcon.setImageResource(R.drawable.ic_generic_check);
                icon = DrawableCompat.wrap(statusIcon.getDrawable());
                DrawableCompat.setTint(icon, ContextCompat.getColor(itemView.getContext(), R.color.text_color_disabled));
            } else {
                statusIcon.setImageResource(R.drawable.ic_generic_plus_circle_dark);
                icon = DrawableCompat.wrap(statusIcon.getDrawable());

                DrawableCompat.setTint(icon, statusIcon.getContext().getResources().getColor(R.color.accent_color));
            }
            statusIcon.setImageDrawable(icon);
            statusIcon.setOnClickListener(this);

            // The icon is fitted, passed through ImageTransform, then rounded to 4 dp corners. The
            // default-background color is shown while loading and on failure.
            Glide.with(iconView.getContext()).load(item.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .fitCenter()
                            .transform(new ImageTransform(), new RoundedCornersTransformation(itemView.getContext(), DimenUtils.dpToPx(iconView.getContext(), 4.0F), 0)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                if (callback != null) {
                    callback.onItemClick(v, group, checked);
                }
            } else if (v == statusIcon) {
                // The badge reports an add only for groups that are not local, so tapping the
                // check on an added group does nothing.
                if (!checked && callback != null) {
                    callback.onAddClick(v, group);
                }
            }
        }
    }
}
