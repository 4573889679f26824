package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import emoji.EmojiView;
import synezo.DataTypeTextBinder;
import synezo.EmojiBitmapBinder;
import synezo.GifItemBinder;
import synezo.GifFunItemBinder;
import synezo.FunItemBinder;

/**
 * The items of a fun content page, each drawn by its binder: GIFs as cards, emojis as drawn
 * emoji cells, other items as their text. A tap goes to the item's listener.
 */
public class FunContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A GIF as a card: one the GIF service found (GIF), or one sent before (SENT_GIF). */
    private static final int GIF = 5;
    private static final int SENT_GIF = 6;
    private static final int TEXT = 0;

    private final List<FunItemModel> items = new ArrayList<>();

    public void setDataList(List<FunItemModel> list) {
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
        return dataType == GIF || dataType == SENT_GIF || dataType == EmojiModel.DATA_TYPE_EMOJI ? dataType : TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item;
        if (viewType == EmojiModel.DATA_TYPE_EMOJI) {
            // A square cell of the grid's column width, known before the cell is measured: its
            // binder draws the emoji off the main thread at once.
            RecyclerView.LayoutManager grid = ((RecyclerView) parent).getLayoutManager();
            int columns = grid instanceof GridLayoutManager ? ((GridLayoutManager) grid).getSpanCount() : 1;
            item = new EmojiView(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getWidth() / columns));
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(viewType == TEXT
                    ? R.layout.fun_syne_zo_text_item : R.layout.fun_syne_zo_card_item, parent, false);
        }
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FunItemModel item = items.get(position);
        if (holder.itemView.getTag() instanceof EntryPresenter) {
            ((EntryPresenter) holder.itemView.getTag()).unbind();
        }
        FunItemBinder binder;
        switch (holder.getItemViewType()) {
            case GIF:
                binder = new GifFunItemBinder();
                break;
            case SENT_GIF:
                binder = new GifItemBinder();
                break;
            case EmojiModel.DATA_TYPE_EMOJI:
                binder = new EmojiBitmapBinder();
                break;
            default:
                binder = new DataTypeTextBinder();
                break;
        }
        EntryPresenter presenter = new EntryPresenter(holder.itemView);
        presenter.add(binder).bind(item);
        holder.itemView.setTag(presenter);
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
