/*
 * Shows share targets as a list of images that Glide loads from each ThemeShare's resource, and
 * forwards a tap on a row to an optional listener. The constructor keeps a reference to the
 * caller's list rather than copying it, so later edits to that list appear only after the caller
 * notifies the adapter.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerix.model.app.ThemeShare;
import com.bralerix.ui.adapter.holder.ThemeShareViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ThemeShareAdapter extends RecyclerView.Adapter<ThemeShareViewHolder> {

    private LayoutInflater mInflater;
    private List<ThemeShare> mThumbs;
    /**
     * Left null until setOnItemClickListener is called; while it is null, taps are ignored.
     */
    ThemeShareClickListener mOnItemClickListener;

    public ThemeShareAdapter(Context context, ArrayList<ThemeShare> thumbs) {
        // The inflater is fetched once from the constructor's context and reused for every holder.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mThumbs = thumbs;
    }

    @Override
    public int getItemCount() {
        return mThumbs.size();
    }

    @Override
    public void onBindViewHolder(ThemeShareViewHolder holder, final int position) {
        final ThemeShare themeShare = mThumbs.get(position);
        Glide.with(holder.itemView.getContext())
                .load(themeShare.getRes())
                .into(holder.imageView);
        // The click handler reads mOnItemClickListener when the tap happens, so a listener set
        // after binding still receives taps on rows that are already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(themeShare);
                }
            }
        });
    }

    @Override
    public ThemeShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThemeShareViewHolder.create(mInflater, parent);
    }

    public interface ThemeShareClickListener {
        void onItemClick(ThemeShare themeShare);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setOnItemClickListener(ThemeShareClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
