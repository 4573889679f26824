package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIFs of one GIF text tab: each GIF with the typed text over it, as it will be sent; a tap
 * hands the GIF and the tab's tag to the listener.
 */
public class GifTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GifTextListener listener;
    private List<KikaGif> gifs = new ArrayList<>();
    private String keyword;
    private String tag;

    public GifTextAdapter(GifTextListener listener) {
        this.listener = listener;
    }

    public void setData(List<KikaGif> gifs, String keyword, String tag) {
        this.gifs = gifs != null ? gifs : new ArrayList<>();
        this.keyword = keyword;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(parent.getContext());
        image.setAdjustViewBounds(true);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        item.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KikaGif gif = gifs.get(position);
        FrameLayout item = (FrameLayout) holder.itemView;
        Glide.with(item).asGif().load(gif.gifUrl).into((ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(keyword);
        item.setOnClickListener(v -> listener.onGifSelected(gif, tag));
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }
}
