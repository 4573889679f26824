/*
 * Builds the emoticon management list from EmoticonStorage and shows it in a RecyclerView, either
 * as rows of emoticons or as a single add row. The constructor runs refreshData. It rebuilds
 * emoticonEntities from the stored custom and downloaded name lists and mixes in five built-in
 * emoticons backed by drawables, then sets type, the one view type used for every position.
 * onCreateViewHolder and onBindViewHolder both switch on that shared type. The editing flag, set
 * through setEditing, decides whether each row shows a delete icon. Deleting a row removes it from
 * storage and from the list, and the adapter falls back to the add row once the list is empty.
 */
package com.bralerix.emoticon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.emoticon.ui.adapter.holder.EmoticonHolder;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import transform.RoundedCornersTransformation;

import app.process.DimenUtils;

import java.util.ArrayList;

import storage.EmoticonStorage;

public class EmoticonManagementAdapter extends RecyclerView.Adapter {

    /**
     * View type of the single add row shown when there are no emoticons; getItemCount reports
     * exactly one row in this mode.
     */
    public final static int ADD = 0;
    /**
     * View type of emoticon rows; getItemCount then reports one row per entry of emoticonEntities.
     */
    public final static int ITEM = 1;
    /**
     * Rows in display order; addData clears and refills it, and the delete button in
     * onBindViewHolder shrinks it.
     */
    ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<>();
    private Context context;
    /**
     * View type shared by all positions; refreshData sets it from whether emoticonEntities is
     * empty, and setType can also set it from outside.
     */
    private int type = ADD;
    /**
     * When true, each emoticon row shows a delete icon and the add row ignores taps.
     */
    private boolean editing;

    /**
     * Loads the data at once, so EmoticonStorage is read on the constructing thread; a null
     * context is replaced by the parent's context later, in onCreateViewHolder.
     */
    public EmoticonManagementAdapter(Context context) {
        this.context = context;
        refreshData();
    }

    /**
     * Rebuilds emoticonEntities in two steps. Each custom name, in stored order, becomes either a
     * built-in entry through isResData or the entity EmoticonStorage returns for it, and names
     * with no entity are dropped. Then addLocalData appends the built-ins it selects.
     */
    private void addData() {

        emoticonEntities.clear();
        Resources resources = AppContext.getInstance().getContext().getResources();
        ArrayList<String> customName = EmoticonStorage.getCustomNames();
        ArrayList<String> downloadName = EmoticonStorage.getDownloadedNames(true);
        if (customName != null && !customName.isEmpty()) {
            for (String name : customName) {
                // A true result means isResData has already added the built-in entry, so the
                // storage lookup is skipped.
                if (isResData(name, resources, downloadName)) {
                    continue;
                }
                EmoticonEntity entity = EmoticonStorage.getEmoticonEntity(name);
                if (entity != null) {
                    emoticonEntities.add(entity);
                }
            }
        }
        // The downloaded names go in as addLocalData's customName parameter and the custom names
        // as its downloadName parameter.
        addLocalData(resources, downloadName, customName);
    }

    /**
     * Adds each of the five built-in emoticons whose upper-cased title is in neither list.
     * customName must not be null, while a null downloadName counts as empty. A list entry matches
     * only if it equals the title in upper case.
     */
    private void addData(Resources resources, ArrayList<String> customName, ArrayList<String> downloadName) {
        String emotion = resources.getString(R.string.gif_face).toUpperCase();
        if (!customName.contains(emotion)) {
            if (downloadName == null || !downloadName.contains(emotion)) {
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
            }
        }

        emotion = resources.getString(R.string.gif_angry).toUpperCase();
        if (!customName.contains(emotion)) {
            if (downloadName == null || !downloadName.contains(emotion)) {
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
            }
        }
        emotion = resources.getString(R.string.gif_sad).toUpperCase();
        if (!customName.contains(emotion)) {
            if (downloadName == null || !downloadName.contains(emotion)) {
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
            }
        }
        emotion = resources.getString(R.string.gif_animal).toUpperCase();
        if (!customName.contains(emotion)) {
            if (downloadName == null || !downloadName.contains(emotion)) {
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
            }
        }
        emotion = resources.getString(R.string.gif_kissing).toUpperCase();
        if (!customName.contains(emotion)) {
            if (downloadName == null || !downloadName.contains(emotion)) {
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
            }
        }
    }

    /**
     * Chooses which built-ins to append. With customName empty and downloadName non-empty,
     * built-ins named in downloadName are skipped; with both empty, all five are added; with
     * customName non-empty, built-ins named in either list are skipped. As called from addData,
     * customName carries the downloaded names and downloadName the custom names.
     */
    private void addLocalData(Resources resources, ArrayList<String> customName, ArrayList<String> downloadName) {
        if (customName == null || customName.isEmpty()) {
            if (downloadName != null && !downloadName.isEmpty()) {
                // Passing null as the second list means only this one list is checked.
                addData(resources, downloadName, null);
            } else {// neither list has entries: add the built-in emoticons
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
                emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
            }
        } else {
            addData(resources, customName, downloadName);
        }
    }

    /**
     * Returns true when name equals one of the five built-in titles upper-cased and is not in
     * downloadName, and in that case first adds the matching built-in entry with its
     * resource-string title and drawable. A name found in downloadName returns false, so the
     * caller loads it from storage instead.
     */
    private boolean isResData(String name, Resources resources, ArrayList<String> downloadName) {
        if (downloadName != null && downloadName.contains(name)) {
            return false;
        }
        String strName = null;
        int resId = 0;
        boolean isResData = false;
        if (name.equals(resources.getString(R.string.gif_face).toUpperCase())) {
            strName = resources.getString(R.string.gif_face);
            resId = R.drawable.emoticon_face;
            isResData = true;
        }
        if (name.equals(resources.getString(R.string.gif_angry).toUpperCase())) {
            resId = R.drawable.emoticon_angry;
            strName = resources.getString(R.string.gif_angry);
            isResData = true;
        }
        if (name.equals(resources.getString(R.string.gif_sad).toUpperCase())) {
            resId = R.drawable.emoticon_sad;
            strName = resources.getString(R.string.gif_sad);
            isResData = true;
        }
        if (name.equals(resources.getString(R.string.gif_animal).toUpperCase())) {
            resId = R.drawable.emoticon_animal;
            strName = resources.getString(R.string.gif_animal);
            isResData = true;
        }
        if (name.equals(resources.getString(R.string.gif_kissing).toUpperCase())) {
            resId = R.drawable.emoticon_kiss;
            strName = resources.getString(R.string.gif_kissing);
            isResData = true;
        }
        // If two titles shared the same upper-case form, the last matching branch would win and
        // still only one entry would be added.
        if (isResData) {
            emoticonEntities.add(new EmoticonEntity(strName, 1, resId));
        }
        return isResData;
    }

    private void refreshData() {
        addData();
        // An empty result switches to the single add row.
        type = emoticonEntities.isEmpty() ? ADD : ITEM;
    }

    @Override
    public int getItemCount() {
        if (type == ADD)
            return 1;
        else
            return emoticonEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, so the list never mixes add and emoticon rows.
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EmoticonHolder) {
            // Guards the list access below against a null list.
            if (emoticonEntities == null || position > emoticonEntities.size())
                return;
            final EmoticonEntity entity = emoticonEntities.get(position);
            EmoticonHolder holder = (EmoticonHolder) viewHolder;
            holder.title.setText(entity.title);
            holder.add.setVisibility(View.GONE);
            if (editing) {
                holder.ivDel.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.VISIBLE);
                holder.ivDel.setImageResource(R.drawable.ic_generic_remove_circle);
            } else {
                holder.ivDel.setVisibility(View.GONE);
            }
            RequestBuilder<Drawable> requestBuilder;
            RequestOptions requestOptions;
            // Built-in entries load their drawable resource id and others load imgUrl. Both use
            // the same options: DATA disk caching, a center crop, then
            // RoundedCornersTransformation built with 4 dp converted to pixels and 0.
            if (entity.isResData) {
                requestBuilder = Glide.with(context).load(entity.resId);
                requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransformation(context,
                                        DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4.0F), 0));
            } else {
                requestBuilder = Glide.with(context).load(entity.imgUrl);
                requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransformation(context,
                                        DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4.0F), 0));
            }
            requestBuilder.apply(requestOptions).into(holder.icon);
            // The listener captures this row's entity rather than its position, so it still
            // deletes the right entry after earlier rows have been removed.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entity from persistent storage first, then from the in-memory
                    // list; remove(entity) drops the first element equal to it.
                    EmoticonStorage.removeEmoticon(entity);
                    emoticonEntities.remove(entity);
                    if (emoticonEntities.isEmpty()) {
                        type = ADD;
                    }
                    // A full refresh is needed because removing the last entry changes the view
                    // type of every row, not just one position.
                    notifyDataSetChanged();
                }
            });
        }
        // Tapping the add row opens NavigationActivity with extras naming this screen as the
        // source. It then closes the hosting activity when the context is one.
        if (viewHolder instanceof AddHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore clicks while in edit mode
                    if (editing)
                        return;
                    Intent intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("key_source", "download_manage");
                    intent.putExtra("from_third_emoticon", true);
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case ADD:
                View view = inflater.inflate(R.layout.item_add_emoticon, parent, false);
                return new AddHolder(view);
            case ITEM:
                view = inflater.inflate(R.layout.sticker_store_emoticon, parent, false);
                return new EmoticonHolder(view);
        }
        // Any view type other than ADD or ITEM yields null, and setType accepts any int.
        return null;
    }

    /**
     * Redraws every row so delete icons appear or disappear and the add row starts or stops
     * reacting to taps.
     */
    public void setEditing(boolean edit) {
        editing = edit;
        notifyDataSetChanged();
    }

    /**
     * Stores the type without notifying the RecyclerView, so the change shows only on the next
     * notify call. It also switches getItemCount between one row and the list size.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Holds only the add row view; its click handling is attached in onBindViewHolder.
     */
    public class AddHolder extends RecyclerView.ViewHolder {

        AddHolder(View view) {
            super(view);
        }
    }
}
