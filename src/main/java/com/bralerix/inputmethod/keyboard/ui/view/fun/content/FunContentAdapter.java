package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import synezo.GifItemBinder;
import synezo.GifSyneZoBinder;

/**
 * The items of a fun content page: GIFs as cards, each drawn by its binder, other items as their
 * text. A tap goes to the item's listener.
 */
public class FunContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A GIF as a card: one the GIF service found (GIF), or one sent before (SENT_GIF). */
    private static final int GIF = 5;
    private static final int SENT_GIF = 6;
    private static final int TEXT = 0;

    private final List<SyneZoModel> items = new ArrayList<>();

    public void setDataList(List<SyneZoModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        setDataList(null);
    }

    @Override
    public int getItemViewType(int position) {
        int dataType = items.get(position).dataType;
        return dataType == GIF || dataType == SENT_GIF ? dataType : TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item;
        if (viewType == TEXT) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            item = text;
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_syne_zo_card_item, parent, false);
        }
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SyneZoModel item = items.get(position);
        if (holder.getItemViewType() == TEXT) {
            ((TextView) holder.itemView).setText(item.dataItem.getString());
        } else {
            if (holder.itemView.getTag() instanceof EntryPresenter) {
                ((EntryPresenter) holder.itemView.getTag()).unbind();
            }
            EntryPresenter presenter = new EntryPresenter(holder.itemView);
            presenter.add(item.dataType == SENT_GIF ? new GifItemBinder() : new GifSyneZoBinder()).bind(item);
            holder.itemView.setTag(presenter);
        }
        holder.itemView.setOnClickListener(v -> {
            if (item.getOnItemClickListener() != null) {
                item.getOnItemClickListener().onItemClick(v, holder.getBindingAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
