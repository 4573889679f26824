package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

/**
 * The big emojis of the fun panel's top bar; each cell is driven by a BigEmojiItemPresenter.
 */
public class FunBigEmojiAdapter extends RecyclerView.Adapter<FunBigEmojiAdapter.ViewHolder> {

    private List<BigEmojiEntity.BigEmojiData> data;

    public void setData(List<BigEmojiEntity.BigEmojiData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<BigEmojiEntity.BigEmojiData> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_top_big_emoji, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.presenter.bind(data.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.presenter.unbind();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final EntryPresenter presenter;

        ViewHolder(View itemView) {
            super(itemView);
            presenter = new EntryPresenter(itemView).add(new BigEmojiItemPresenter());
        }
    }
}
