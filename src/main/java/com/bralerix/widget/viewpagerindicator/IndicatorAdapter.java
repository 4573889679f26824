package com.bralerix.widget.viewpagerindicator;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a RecyclerViewIndicator, one per item of the list: the selected tab is drawn by
 * bindSelectedView, the others by bindView; a tap on a tab selects it and tells the listener.
 */
public abstract class IndicatorAdapter<T> extends RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder> {

    public interface IndicatorItemListener {
        void onIndicatorItemClick(IndicatorItem item, int position);
    }

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder implements IndicatorItem {
        public final View contextView;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            contextView = itemView;
        }
    }

    protected final List<T> mList = new ArrayList<>();
    private IndicatorItemListener listener;
    private int currentItem;

    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setListener(IndicatorItemListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at position (redrawing the old and the new one). */
    public void setCurrentItem(int position) {
        if (position == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
        onIndicatorItemSelect(position);
    }

    protected abstract T getItem(int position);

    protected abstract void bindView(@NonNull IndicatorViewHolder holder, int position);

    protected abstract void bindSelectedView(@NonNull IndicatorViewHolder holder, int position);

    protected abstract void onIndicatorItemSelect(int position);

    @Override
    public void onBindViewHolder(@NonNull IndicatorViewHolder holder, int position) {
        if (position == currentItem) {
            bindSelectedView(holder, position);
        } else {
            bindView(holder, position);
        }
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getBindingAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            setCurrentItem(clicked);
            if (listener != null) {
                listener.onIndicatorItemClick(holder, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
