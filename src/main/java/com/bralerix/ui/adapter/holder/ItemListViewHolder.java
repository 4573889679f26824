/*
 * Shows a layout entry's items as a horizontal row of text labels inside a home list cell. The
 * holder keeps one nested ItemAdapter for its whole life: setEntry copies the entry's items into
 * it and attaches it to the inner RecyclerView. Each label tap goes from the adapter's listener to
 * clickContent, together with the current entry and the tag "button".
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_list;

    public RecyclerView recyclerView;
    /**
     * Created once in the constructor and reused for every entry bound to this holder, so
     * rebinding a recycled cell only swaps its data.
     */
    private ItemAdapter mAdapter;
    /**
     * Read when a label is tapped, not when the listener is made, so a click reports the entry
     * from the latest setEntry call.
     */
    private LayoutItemEntry mEntry;


    public ItemListViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        mAdapter = new ItemAdapter();
        // The listener is set here, before any data arrives, and passes the click on to the base
        // class's clickContent.
        mAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Item item) {
                clickContent(view, mEntry, item, "button");
            }
        });
    }

    public static ItemListViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemListViewHolder(ItemListViewHolder.view(inflater, parent, viewType));
    }

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(LAYOUT, parent, false);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // entry must not be null, since getItems is called on it directly; setData copies the
        // items into the adapter's own list.
        mAdapter.setData(entry.getItems());
        mEntry = entry;
        // A new horizontal, non-reversed layout manager is built on every call and replaces the
        // one set before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    static class ItemAdapter extends RecyclerView.Adapter<ItemTextViewHolder> {
        /**
         * The adapter's own list, made in the constructor and then cleared and refilled in place
         * by setData.
         */
        private List<Item> items = null;
        private ItemClickListener itemClickListener;

        public ItemAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Defers to RecyclerView.Adapter, whose default returns 0 for every position, so all
            // labels share one view type and the single layout from onCreateViewHolder.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ItemTextViewHolder holder, final int position) {
            if (null != items && position <= items.size()) {
                final Item item = items.get(position);
                holder.textView.setText(item.name);
                // A new listener is set on every bind, so a recycled label reports the item it now
                // shows. itemClickListener is read at tap time, and a null listener just ignores
                // the tap.
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(v, item);
                        }
                    }
                });
            }
        }

        @Override
        public ItemTextViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_list_textview_item, parent, false);
            return new ItemTextViewHolder(view);
        }

        public void setOnItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Replaces the contents in place with clear then addAll, so no earlier item lingers; a
         * null list makes addAll throw after the old items are already cleared.
         * notifyDataSetChanged then rebinds every visible label.
         */
        public void setData(List<Item> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, Item item);
    }

    static class ItemTextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
