package com.bralerix.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.AutoMoreRecyclerView;

/**
 * Base of the store grids that may carry an ad tag on their cells (the subclass reads AdGate):
 * a load-more list that keeps the context it was built with.
 */
public abstract class AdAdmobBaseAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;

    public AdAdmobBaseAdapter(Context context) {
        mContext = context;
    }
}
