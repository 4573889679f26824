package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashRecommendGroupRes;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashPopSearchResult;
import com.bumptech.glide.Glide;
import com.synovik.inputmethod.databinding.LayoutPopFlashStickerListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of the flash-pop strip: the suggested ones, or the GIF search's results. Each item
 * is as wide as its sticker at the strip's height; a tap hands the sticker to the callback.
 */
public class FlashPopAdapter extends RecyclerView.Adapter<FlashPopAdapter.Holder> {

    public interface PopAdapterCallback {
        void onPopScroll(int scrollUpDownCount, long popstay);

        void onItemShown(int count);

        void onItemHidden(int count);

        void onStickerClick(int position, String url, MultiRecommendPopupSticker item);

        /** An item's width once its sticker is placed; the first two set where the strip rests. */
        void onItemWidthChanged(int position, ResultType type, int maxWidth);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final LayoutPopFlashStickerListItemBinding binding;

        Holder(LayoutPopFlashStickerListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final List<FlashPopSearchResult> items = new ArrayList<>();
    private FlashRecommendGroupRes fetched;
    private PopAdapterCallback callback;
    private String searchMode;

    public FlashPopAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(PopAdapterCallback callback) {
        this.callback = callback;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    /** The stickers suggested for the typed word fill the strip. */
    public void onPopupGifsFetched(FlashRecommendGroupRes res) {
        fetched = res;
        items.clear();
        for (MultiRecommendPopupSticker sticker : res.getPopups()) {
            items.add(new FlashPopSearchResult(ResultType.Sticker, sticker));
        }
        notifyDataSetChanged();
    }

    public boolean hasFetchedPopRes() {
        return fetched != null;
    }

    public void clearFetchedPopRes() {
        fetched = null;
    }

    public void appendGifs(List<FlashPopSearchResult> results) {
        int start = items.size();
        items.addAll(results);
        notifyItemRangeInserted(start, results.size());
    }

    /** Empties the strip; with refresh the list is redrawn at once. */
    public void reset(boolean refresh) {
        items.clear();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /** The strip settled: the items on screen count as shown. */
    public void updateGiphyTracking() {
        if (callback != null) {
            callback.onItemShown(items.size());
        }
    }

    public void onDestroy() {
        if (callback != null) {
            callback.onItemHidden(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutPopFlashStickerListItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FlashPopSearchResult item = items.get(position);
        MultiRecommendPopupSticker sticker = item.sticker;
        View root = holder.binding.getRoot();
        root.setTag(position);
        int height = root.getLayoutParams() != null && root.getLayoutParams().height > 0
                ? root.getLayoutParams().height : context.getResources().getDimensionPixelSize(
                coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.dimen.fpopup_recyclerview_container_height_with_shadow);
        int width = sticker.height > 0 ? sticker.width * height / sticker.height : height;
        holder.binding.image.getLayoutParams().width = width;
        Glide.with(context).load(sticker.gifUrl).into(holder.binding.image);
        root.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStickerClick(holder.getBindingAdapterPosition(), sticker.gifUrl, sticker);
            }
        });
        if (callback != null) {
            callback.onItemWidthChanged(position, item.type, width);
        }
    }
}
