package com.bralerix.emoticon.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.EmoticonContentActivity;
import com.bralerix.emoticon.ui.adapter.holder.EmoticonHolder;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bumptech.glide.Glide;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import storage.EmoticonStorage;

/**
 * The store's emoticon sets: picture, title and an action showing whether the set is added. A
 * tap opens the set's page, where it is downloaded and added.
 */
public class EmoticonAdapter extends RecyclerView.Adapter<EmoticonHolder> {

    private final Activity activity;
    private final List<EmoticonEntity> data = new ArrayList<>();

    public EmoticonAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNewData(List<EmoticonEntity> list) {
        data.clear();
        data.addAll(list);
        updateDataStatus();
    }

    /** A server set the user has downloaded shows as added (type 1); built-in sets always do. */
    public void updateDataStatus() {
        List<String> downloaded = EmoticonStorage.getDownloadedNames(true);
        for (EmoticonEntity entity : data) {
            if (!entity.isResData && entity.title != null) {
                entity.type = downloaded.contains(entity.title.toUpperCase(Locale.ROOT)) ? 1 : 0;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmoticonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmoticonHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_store_emoticon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonHolder holder, int position) {
        final EmoticonEntity entity = data.get(position);
        holder.title.setText(entity.title);
        if (entity.isResData) {
            holder.icon.setImageResource(entity.resId);
        } else {
            Glide.with(activity).load(entity.imgUrl).into(holder.icon);
        }
        holder.add.setText(entity.type == 1 ? R.string.emoticon_added : R.string.emoticon_download);
        holder.add.setEnabled(entity.type != 1);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(EmoticonContentActivity.Companion.newIntent(activity, entity));
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.add.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
