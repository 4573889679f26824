package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the store's card lists: subclasses give their cards through the "normal" members. No ad
 * cards are placed between them (the app's native ads are not filled).
 */
public abstract class AdAdmobBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;

    public AdAdmobBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getNormalItemCount();

    public abstract int getNormalItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return getNormalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getNormalItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateNormalViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindNormalViewHolder(holder, position);
    }
}
