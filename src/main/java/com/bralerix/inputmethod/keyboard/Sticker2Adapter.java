package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.process.BitmapUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import listener.OnItemLongPressListener;
import repository.StickerRepository;

/**
 * A sticker group's stickers as a grid of images (tinted placeholder while loading). A tap goes
 * to the item listener (the config sends the sticker), a long press to the long-press listener
 * with the sticker's image URL.
 */
public class Sticker2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements KeyboardListBaseView.Clearable {

    public interface StickerItemListener {
        void onStickerItemClick(Sticker2.StickerGroup group, Sticker2 sticker, int position);
    }

    /** What the panel does with a tapped sticker. */
    public interface Config extends StickerItemListener {
    }

    /** Sends the tapped sticker into the editor's app and logs the tap under the panel's layout name. */
    public static class StickerAdapterConfig implements Config {
        private final Context context;
        private final StickerRepository repository;
        private final String layout;

        public StickerAdapterConfig(Context context, StickerRepository repository, String layout) {
            this.context = context;
            this.repository = repository;
            this.layout = layout;
        }

        @Override
        public void onStickerItemClick(Sticker2.StickerGroup group, Sticker2 sticker, int position) {
            repository.sendSticker(sticker);
            EventLogger.logEvent(context, layout, "sticker", "click");
        }
    }

    protected int color;
    protected Sticker2.StickerGroup group;
    protected StickerItemListener mOnItemClickListener;
    protected OnItemLongPressListener longPressListener;
    /** Whether an item layout's title (id title) shows the group's name. */
    protected boolean mDisplayTitle = true;
    protected int mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
    /** The placeholder, tinted with color; made on the first bind. */
    protected Drawable defaultDrawable;
    /** Tinted placeholders by colour, shared by the open pages until the panel goes (cleanMap). */
    private static final Map<Integer, Drawable> PLACEHOLDERS = new HashMap<>();
    private final List<Sticker2> items = new ArrayList<>();

    public Sticker2Adapter(@ColorInt int color, StickerItemListener listener) {
        this.color = color;
        this.mOnItemClickListener = listener;
    }

    public Sticker2Adapter(@ColorInt int color, Sticker2.StickerGroup group, Config config,
                           OnItemLongPressListener longPressListener) {
        this(color, config);
        this.group = group;
        this.longPressListener = longPressListener;
    }

    /** Shows another group: the stickers shown so far go. */
    public void setGroup(Sticker2.StickerGroup group) {
        this.group = group;
        clear();
    }

    public void addAll(List<Sticker2> stickers) {
        if (stickers == null) {
            return;
        }
        int start = items.size();
        items.addAll(stickers);
        notifyItemRangeInserted(start, stickers.size());
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public static void cleanMap() {
        PLACEHOLDERS.clear();
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        defaultDrawable = null;
        notifyDataSetChanged();
    }

    public Sticker2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mCustomItemViewLayout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Sticker2 sticker = getItem(position);
        if (defaultDrawable == null) {
            defaultDrawable = PLACEHOLDERS.get(color);
        }
        if (defaultDrawable == null) {
            defaultDrawable = BitmapUtils.getTintedDrawable(holder.itemView.getContext(), R.drawable.keyboard_sticker_default, color);
            PLACEHOLDERS.put(color, defaultDrawable);
        }
        ImageView image = holder.itemView.findViewById(R.id.image);
        String url = sticker.image == null ? null : sticker.image.getValidPreview();
        Glide.with(image).load(url).placeholder(defaultDrawable).error(defaultDrawable).into(image);
        TextView title = holder.itemView.findViewById(R.id.title);
        if (title != null) {
            title.setVisibility(mDisplayTitle && group != null ? View.VISIBLE : View.GONE);
            title.setText(group != null ? group.name : null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onStickerItemClick(group, sticker, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longPressListener == null || sticker.image == null) {
                return false;
            }
            longPressListener.onItemLongPress(sticker.image.url, holder.getBindingAdapterPosition());
            return true;
        });
    }
}
