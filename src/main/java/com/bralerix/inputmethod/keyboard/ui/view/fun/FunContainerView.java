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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel.FunType;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentAdapter;

import app.britenix.BritenixType;
import app.effect.FunPanelViews;
import app.keyboard.emoji.EmojiLoader;
import app.support.TaskExecutor;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.model.Sticker2;
import com.bumptech.glide.Glide;
import keyboard.extras.StickerGroupTasks;
import repository.StickerRepository;
import app.service.ServiceRouter;
import app.service.ServiceType;
import emoji.Emoji2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fun panel's content area: shows the page of the selected tab. The emoji page has a tab per
 * category of EmojiLoader, after the recent emojis' tab; a tap commits the emoji to the editor
 * and makes it the most recent. A page built before EmojiLoader has loaded is built again when
 * the load finishes. The kaomoji, text-art and quote pages show their BritenixModel's tabs over
 * the chosen tab's items (a tap goes to the model), and the GIF page its GIFs as cards; the sticker page shows the added sticker
 * groups, and a tapped sticker is downloaded and shared into the editor's app.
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
    /** The model of the content page shown, whose fetches stop when the page goes. */
    private FunContentModel contentModel;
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

    /**
     * The page of a tab. A type whose bottom-bar model is a content model (FunPanelViews keeps
     * them by type) shows that model's page; other types without a page here give null.
     */
    private View createPage(FunType funType) {
        if (contentModel != null) {
            contentModel.cancelFetchCategories();
            contentModel = null;
        }
        switch (funType) {
            case FUN_TYPE_EMOJI:
                return createEmojiPage();
            case FUN_TYPE_STICKER:
                return createStickerPage(getContext());
            case FUN_TYPE_BRITENIX:
                return createContentPage(new BritenixModel(BritenixType.BRITENIX));
            case FUN_TYPE_TEXT_ART:
                return createContentPage(new BritenixModel(BritenixType.TEXT_ART));
            case FUN_TYPE_QUOTE:
                return createContentPage(new BritenixModel(BritenixType.QUOTE));
            default:
                FunContentModel model = FunPanelViews.getContentByType().get(funType);
                return model == null ? null : createContentPage(model);
        }
    }

    /**
     * The emoji page: a tab per category, labelled with its first emoji, and the recent emojis'
     * tab before them once there are any, shown first.
     */
    private View createEmojiPage() {
        EmojiLoader loader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
        loader.setLoadListener(this);
        List<List<Emoji2>> sources = new ArrayList<>();
        sources.add(loader.getRecentEmojis());
        sources.addAll(loader.getCategoryEmojis());
        // Closing keys have no text: nothing to show or commit. Keys without an image of the
        // style (isEmpty) are drawn as text like the others here.
        List<List<Emoji2>> tabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (List<Emoji2> category : sources) {
            List<Emoji2> emojis = new ArrayList<>();
            for (Emoji2 emoji : category) {
                if (!TextUtils.isEmpty(EmojiLoader.getKeyText(emoji))) {
                    emojis.add(emoji);
                }
            }
            if (!emojis.isEmpty()) {
                tabs.add(emojis);
                titles.add(EmojiLoader.getKeyText(emojis.get(0)));
            }
        }
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), loader.getDefaultColumnCount()));
        list.setAdapter(new EmojiAdapter(loader, tabs.isEmpty() ? new ArrayList<>() : tabs.get(0)));
        FrameLayout holder = new FrameLayout(getContext());
        holder.addView(createTabbedPage(getContext(), titles,
                (view, position) -> list.setAdapter(new EmojiAdapter(loader, tabs.get(position))), list));
        return holder;
    }

    /**
     * A page of tabs over items: the tab row (one text per tab) and the item list below it,
     * which the caller fills.
     */
    private static LinearLayout createTabbedPage(Context context, List<String> titles, ItemClick onTab, RecyclerView items) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        RecyclerView tabs = new RecyclerView(context);
        tabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabs.setAdapter(new TextAdapter(titles, 14, onTab));
        page.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    /**
     * A content model's page: its tabs once fetched, starting on the second when the first is the
     * recent page (as the panel's content pages do), and the items of the chosen tab.
     */
    private View createContentPage(FunContentModel model) {
        contentModel = model;
        FrameLayout holder = new FrameLayout(getContext());
        model.fetchCategories(new FunContentModel.OnFetchCategoriesFinishListener() {
            @Override
            public void onFetchCategoryFinish(List<FunCategoryModel> result) {
                if (result == null || result.isEmpty() || contentModel != model) {
                    return;
                }
                List<String> titles = new ArrayList<>();
                for (FunCategoryModel category : result) {
                    titles.add(category.title != null ? category.title : category.getKey());
                }
                RecyclerView items = new RecyclerView(getContext());
                holder.addView(createTabbedPage(getContext(), titles,
                        (view, position) -> showItems(model, result.get(position), items), items));
                showItems(model, result.get(model.isSupportRecentPage() && result.size() > 1 ? 1 : 0), items);
            }

            @Override
            public void onFetchCategoryError() {
            }
        });
        return holder;
    }

    private void showItems(FunContentModel model, FunCategoryModel category, RecyclerView items) {
        model.fetchItems(category, new FunContentModel.OnItemFetchedListener() {
            @Override
            public void onFetchFinish(List<SyneZoModel> result) {
                items.setLayoutManager(category.getLayoutManager(getContext(), result));
                FunContentAdapter adapter = category.getAdapter();
                adapter.setDataList(result);
                items.setAdapter(adapter);
            }

            @Override
            public void onResultEmpty() {
                items.setAdapter(null);
            }

            @Override
            public void onFetchError() {
                items.setAdapter(null);
            }
        });
    }

    /**
     * The sticker page: the sticker groups the user added (in the store), one tab each, the first
     * one shown.
     */
    public static View createStickerPage(Context context) {
        FrameLayout holder = new FrameLayout(context);
        new StickerGroupTasks.QueryTask(context, (task, groups) -> {
            if (groups == null || groups.isEmpty() || !holder.isAttachedToWindow()) {
                return;
            }
            List<String> titles = new ArrayList<>();
            for (Sticker2.StickerGroup group : groups) {
                titles.add(group.name);
            }
            RecyclerView items = new RecyclerView(context);
            items.setLayoutManager(new GridLayoutManager(context, 4));
            holder.addView(createTabbedPage(context, titles,
                    (view, position) -> items.setAdapter(new StickerAdapter(groups.get(position).stickers)), items));
            items.setAdapter(new StickerAdapter(groups.get(0).stickers));
        }).executeOnExecutor(TaskExecutor.executor);
        return holder;
    }

    @Override
    public void onLoadFinish(List<FunCategoryModel> categories, Map<String, List<Emoji2>> categoryMap) {
        if (currentFunType == FunType.FUN_TYPE_EMOJI) {
            switchTab(FunType.FUN_TYPE_EMOJI, true);
        }
    }

    /** The page goes when the panel is taken down. */
    public void release() {
        if (contentModel != null) {
            contentModel.cancelFetchCategories();
            contentModel = null;
        }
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

    private interface ItemClick {
        void onClick(View view, int position);
    }

    /** A list of texts; a tap is handed on with its position. */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> texts;
        private final int textSize;
        private final ItemClick click;

        TextAdapter(List<String> texts, int textSize, ItemClick click) {
            this.texts = texts;
            this.textSize = textSize;
            this.click = click;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(textSize);
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
            holder.itemView.setOnClickListener(v -> click.onClick(v, holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }

    /** A group's stickers as images; a tap sends the sticker. */
    private static class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Sticker2> stickers;

        StickerAdapter(List<Sticker2> stickers) {
            this.stickers = stickers != null ? stickers : new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView item = new ImageView(parent.getContext());
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Sticker2 sticker = stickers.get(position);
            if (sticker.image != null) {
                Glide.with(holder.itemView).load(sticker.image.getValidPreview()).into((ImageView) holder.itemView);
            }
            holder.itemView.setOnClickListener(v -> StickerRepository.getInstance().sendSticker(sticker));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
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
