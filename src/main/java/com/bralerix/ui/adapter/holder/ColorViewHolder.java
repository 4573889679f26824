package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.glide.ImeGlideModule;
import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;


/**
 * Shows an entry's items as a horizontal strip of square image tiles. setEntry copies the entry's
 * items into a nested adapter and records the entry. A tap on a tile reaches the holder's
 * listener, which calls clickContent with the recorded entry, and the tap also logs an analytics
 * event. Glide loads each tile image with a colour placeholder and the same colour as its error
 * fallback.
 */
public class ColorViewHolder extends BaseViewHolder {
    public RecyclerView recyclerView;
    /**
     * Created once per holder and reused on every later setEntry call.
     */
    private ColorAdapter mAdapter;

    public static final int LAYOUT = R.layout.color_list;

    /**
     * Set by setEntry and read when a tile is tapped, so taps always refer to the entry bound most
     * recently.
     */
    private LayoutItemEntry mEntry;

    public static ColorViewHolder holder(LayoutInflater inflater, ViewGroup parent, int ethnicityDark) {
        return new ColorViewHolder(view(inflater, parent, ethnicityDark));
    }

    public static View view(LayoutInflater inflater, ViewGroup parent, int ethnicityDark) {
        // attachToRoot is false so that the RecyclerView itself attaches the row.
        return inflater.inflate(LAYOUT, parent, false);
    }

    public ColorViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        mAdapter = new ColorAdapter();
        // The listener reads mEntry only when a tap happens, so it does not need to be rewired on
        // each bind.
        mAdapter.setItemClickListener(new ItemListViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(View view, Item item) {
                clickContent(view, mEntry, item, "button");
            }
        });
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null item list would fail inside setData's addAll, before mEntry is updated.
        mAdapter.setData(entry.getItems());
        mEntry = entry;
        // Each bind creates a new horizontal, non-reversed layout manager and replaces the
        // previous one.
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    static class ColorAdapter extends RecyclerView.Adapter<ColorItemHolder> {
        /**
         * Set to an empty list in the constructor and only refilled in place afterwards.
         */
        private List<Item> items = null;
        private ItemListViewHolder.ItemClickListener itemClickListener;

        public ColorAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ColorItemHolder holder, final int position) {
            if (items != null && position <= items.size()) {
                // The item is captured in a final local so that the click handler reports the item
                // that was bound to this row.
                final Item item = items.get(position);
                loadImage(items.get(position).image, holder.colorView, position);
                holder.colorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(v, item);
                        }
                        // The position logged is the one from bind time, converted to a string;
                        // item.name + "" turns a null name into the text "null".
                        EventLogger.EventParams params = EventLogger.getInstance().createEvent("category_click_x", "" + position);
                        params.put("n", item.name + "");
                        EventLogger.logEvent(AppContext.getInstance().getContext(), "tab_category", "tab_change", "category", params);
                    }
                });
            }
        }

        @Override
        public ColorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.color_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Width and height both use the screen width divided by 5.5 and truncated, so each
            // tile is square: on a 1080 px screen, 1080 / 5.5 = 196.36 becomes 196 px, which fits
            // about five and a half tiles across.
            params.width = (int) (parent.getResources().getDisplayMetrics().widthPixels / 5.5f);
            params.height = (int) (parent.getResources().getDisplayMetrics().widthPixels / 5.5f);
            view.setLayoutParams(params);
            return new ColorItemHolder(view);
        }

        public void loadImage(String url, final AppCompatImageView imageView, int position) {
            // Loads with the application context, so the request follows the application's
            // lifecycle rather than that of the screen showing the tile.
            Glide.with(AppContext.getInstance().getContext())
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.color.theme_color_item_inner).placeholder(R.color.theme_color_item_inner))
                    .listener(new ImeGlideModule.ImageLoadListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Sets the drawable on the view itself, then returns whatever the base
                            // listener returns.
                            imageView.setImageDrawable(resource);
                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                    })
                    .into(imageView);
        }

        public void setItemClickListener(ItemListViewHolder.ItemClickListener listener) {
            itemClickListener = listener;
        }

        public void setData(List<Item> items) {
            // Clears the list and copies the caller's items into it, so the caller's list is not
            // kept; a null argument fails in addAll after the clear.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one tile; its only view is the image found under R.id.color.
     */
    static class ColorItemHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView colorView;

        public ColorItemHolder(View itemView) {
            super(itemView);
            colorView = (AppCompatImageView) itemView.findViewById(R.id.color);
        }
    }

}
