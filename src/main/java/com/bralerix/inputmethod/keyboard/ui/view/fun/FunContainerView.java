package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel.FunType;

import app.keyboard.emoji.EmojiLoader;
import app.service.ServiceRouter;
import app.service.ServiceType;
import emoji.Emoji2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fun panel's content area: shows the page of the selected tab. The emoji page lists the
 * recent emojis first, then every category of EmojiLoader; a tap commits the emoji to the editor
 * and makes it the most recent. A page built before EmojiLoader has loaded is built again when
 * the load finishes.
 */
public class FunContainerView extends FrameLayout implements EmojiLoader.LoadListener {

    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunType oldType, FunType newType);
    }

    /** A tab page told when the panel shows or hides it. */
    public interface ContainerEventListener {
        void onViewShown(Bundle bundle);

        void onViewHidden();
    }

    private FunType currentFunType;
    private Intent intent;
    private OnFunTypeChangedListener funTypeChangedListener;

    public FunContainerView(Context context) {
        super(context);
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        this.funTypeChangedListener = listener;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** Opens the emoji tab. */
    public void setup(Intent intent) {
        this.intent = intent;
        switchTab(FunType.FUN_TYPE_EMOJI, false);
    }

    public FunType getCurrentFunType() {
        return currentFunType;
    }

    /** A bottom-bar tap: shows the page of that type. */
    public void selectFunType(FunType funType) {
        switchTab(funType, true);
    }

    /**
     * Shows the page of the given type and tells the listener. A type already shown is rebuilt
     * only when the user picked it again.
     */
    public void switchTab(FunType funType, boolean byUser) {
        if (funType == currentFunType && !byUser) {
            return;
        }
        View page = createPage(funType);
        if (page == null) {
            return;
        }
        removeAllViews();
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FunType oldType = currentFunType;
        currentFunType = funType;
        if (funTypeChangedListener != null) {
            funTypeChangedListener.onFunTypeChanged(oldType, funType);
        }
    }

    /** The page of a tab; only the emoji page is built here so far, other types give null. */
    private View createPage(FunType funType) {
        if (funType != FunType.FUN_TYPE_EMOJI) {
            return null;
        }
        EmojiLoader loader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
        loader.setLoadListener(this);
        List<List<Emoji2>> sources = new ArrayList<>();
        sources.add(loader.getRecentEmojis());
        sources.addAll(loader.getCategoryEmojis());
        // Closing keys have no text: nothing to show or commit. Keys without an image of the
        // style (isEmpty) are drawn as text like the others here.
        List<Emoji2> emojis = new ArrayList<>();
        for (List<Emoji2> category : sources) {
            for (Emoji2 emoji : category) {
                if (!TextUtils.isEmpty(EmojiLoader.getKeyText(emoji))) {
                    emojis.add(emoji);
                }
            }
        }
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), loader.getDefaultColumnCount()));
        list.setAdapter(new EmojiAdapter(loader, emojis));
        return list;
    }

    @Override
    public void onLoadFinish(List<FunCategoryModel> categories, Map<String, List<Emoji2>> categoryMap) {
        if (currentFunType == FunType.FUN_TYPE_EMOJI) {
            switchTab(FunType.FUN_TYPE_EMOJI, true);
        }
    }

    /** The page goes when the panel is taken down. */
    public void release() {
        removeAllViews();
        currentFunType = null;
    }

    public void pause() {
        setVisibility(INVISIBLE);
    }

    /** The panel is back in front: the emoji page is built again, so recent emojis come first. */
    public void resume() {
        setVisibility(VISIBLE);
        if (currentFunType == FunType.FUN_TYPE_EMOJI) {
            switchTab(FunType.FUN_TYPE_EMOJI, true);
        }
    }

    private static class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final EmojiLoader loader;
        private final List<Emoji2> emojis;

        EmojiAdapter(EmojiLoader loader, List<Emoji2> emojis) {
            this.loader = loader;
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(26);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Emoji2 emoji = emojis.get(position);
            String text = EmojiLoader.getKeyText(emoji);
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(v -> {
                InputConnection ic = LatinIME.getInstance() == null ? null
                        : LatinIME.getInstance().getCurrentInputConnection();
                // No editor bound (or an emoji without text): nothing to commit.
                if (ic == null || TextUtils.isEmpty(text)) {
                    return;
                }
                ic.commitText(text, 1);
                loader.addRecentEmoji(emoji);
            });
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }
}
