package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip.FlashPopTip;
import com.synovik.inputmethod.databinding.LayoutPopFlashRecommendItemBinding;
import com.synovik.inputmethod.databinding.LayoutPopFlashSettingItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of search words under the GIF search: the settings entry, then the words; a placeholder
 * shows until the words arrive, and later words replace the placeholders. A tapped word is searched.
 */
public class FlashTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TipAdapterCallback {
        void onTipSelected(String tip);
    }

    private final Context context;
    private final List<FlashPopTip> tips = new ArrayList<>();
    private TipAdapterCallback callback;

    public FlashTipAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(TipAdapterCallback callback) {
        this.callback = callback;
    }

    /** Adds the items; the placeholders and settings entry shown before are replaced. */
    public void appendGifOrTips(List<FlashPopTip> items) {
        List<FlashPopTip> kept = new ArrayList<>();
        for (FlashPopTip tip : tips) {
            if (tip.type == ResultType.Tip) {
                kept.add(tip);
            }
        }
        tips.clear();
        tips.addAll(kept);
        for (FlashPopTip tip : items) {
            if (tip.type == ResultType.TipSetting && !tips.isEmpty() && tips.get(0).type == ResultType.TipSetting) {
                continue;
            }
            tips.add(tip.type == ResultType.TipSetting ? 0 : tips.size(), tip);
        }
        notifyDataSetChanged();
    }

    public void reset(boolean refresh) {
        tips.clear();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        callback = null;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tips.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = viewType == ResultType.TipSetting.ordinal()
                ? LayoutPopFlashSettingItemBinding.inflate(inflater, parent, false).getRoot()
                : LayoutPopFlashRecommendItemBinding.inflate(inflater, parent, false).getRoot();
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlashPopTip tip = tips.get(position);
        if (tip.type == ResultType.TipSetting) {
            return;
        }
        LayoutPopFlashRecommendItemBinding binding = LayoutPopFlashRecommendItemBinding.bind(holder.itemView);
        binding.text.setText(tip.type == ResultType.Tip ? tip.tip : "");
        binding.loading.setVisibility(tip.type == ResultType.TipNull ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (callback != null && tip.type == ResultType.Tip) {
                callback.onTipSelected(tip.tip);
            }
        });
    }
}
