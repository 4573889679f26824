/*
 * Keyboard sticker page that shows emojis from an external emoji maker app in a grid, or covers
 * the grid with a prompt to install or open that app. loadContent picks the path: if the app is
 * missing it shows the download prompt, if the app is present without storage read permission it
 * shows the add-emoji prompt, and otherwise it starts an async sticker group load. When that load
 * returns, the first group is shown only if it has more than one sticker; otherwise the prompt for
 * the app's install state appears. Grid cell 0 is an action button that launches the maker screen
 * through onStickerClick.
 */
package com.bralerix.inputmethod.keyboard;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2EmojiMakerStartActivity;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import app.keyboard.emoji.KeyboardSettings;
import app.process.BitmapUtils;
import app.process.DimenUtils;
import app.support.AppInstaller;
import app.process.PackageUtils;
import app.support.PermissionUtils;
import app.support.TaskExecutor;
import app.theme.ThemeManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.StickerGroupTasks;
import repository.StickerRepository;

public class Sticker2EmojiMakerView extends KeyboardListBaseView implements StickerClickListener, StickerGroupTasks.StickerGroupsListener {
    /**
     * The pending sticker group load, cancelled and replaced by each new load.
     */
    private AsyncTask<Void, Void, List<Sticker2.StickerGroup>> groupLoadTask;
    /**
     * Prompt views are inflated fresh by their show methods, and at most one stays attached
     * because each show method removes both before adding its own.
     */
    private View downloadView;
    private View addEmojiView;
    /**
     * Created in createAdapter during the base constructor and handed to the adapter as its item
     * listener.
     */
    private Sticker2Adapter.StickerAdapterConfig stickerAdapterBuilder;

    public Sticker2EmojiMakerView(Context context) {
        super(context);
    }

    private static class AddActionViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView actionButton;

        AddActionViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.button);
        }

        public static AddActionViewHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_sticker2_emoji_maker_add_action, parent, false);
            return new AddActionViewHolder(view);
        }
    }

    public static class EmojiMakerImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatioImageView imageView;
        CardView cardView;

        public EmojiMakerImageViewHolder(View itemView) {
            super(itemView);
            // A layout whose root is the image itself has no card, so cardView stays null in that
            // case.
            if (itemView instanceof RatioImageView) {
                imageView = (RatioImageView) itemView;
            } else {
                imageView = itemView.findViewById(R.id.image);
                cardView = itemView.findViewById(R.id.cardView);
            }
        }

        Sticker2 item;
        int position;
        Sticker2.StickerGroup group;
        Sticker2Adapter.StickerItemListener listener;

        private void bind(@NonNull Sticker2.StickerGroup group, @NonNull Sticker2 item, @NonNull Drawable placeholderImage,
                          @NonNull Sticker2Adapter.StickerItemListener listener, int imagePosition) {
            this.item = item;
            this.position = imagePosition;
            this.group = group;
            this.listener = listener;

            // The cast requires the image's parent to be a FrameLayout, and all four margins are
            // set to 5dp on every bind.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            int margin = DimenUtils.dpToPx(imageView.getContext(), 5.0f);
            params.bottomMargin = margin;
            params.topMargin = margin;
            params.rightMargin = margin;
            params.leftMargin = margin;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Loads with no animation, uses the tinted placeholder both while loading and on
            // failure, and caches only the fetched source data on disk.
            RequestOptions no_transition = new RequestOptions().dontAnimate();
            RequestOptions img_transition = no_transition.placeholder(placeholderImage);
            RequestOptions options = img_transition.error(placeholderImage).diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(imageView.getContext()).load(item.image.url).apply(options).into(imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the group, sticker and adapter position captured by the last bind.
                listener.onStickerItemClick(this.group, this.item, this.position);
            }
        }
    }

    private boolean isEmojiDiyInstalled() {
        return PackageUtils.isInstalled(AppContext.getInstance().getContext(), "com.emoji.android.emojidiy");

    }

    private void loadStickerGroups() {
        if (this.downloadView != null) this.downloadView.setVisibility(GONE);
        if (addEmojiView != null) addEmojiView.setVisibility(GONE);
        // Requests cancellation of the previous load before starting another on the shared
        // executor, and passes the application context instead of this view's context.
        if (groupLoadTask != null) groupLoadTask.cancel(true);
        groupLoadTask = new StickerGroupTasks.StickerGroupLoader(getContext().getApplicationContext(),
                Sticker2EmojiMakerView.this).executeOnExecutor(TaskExecutor.executor);
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_maker";
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i) {
    }

    @Override
    public void onStickerClick(View clickedItem, Sticker2.StickerGroup stickerGroup) {
        Sticker2EmojiMakerStartActivity.launch(getContext());
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard_sticker", "emoji_maker_jump", "click");
        AnalyticsReporter.getInstance().logEventWithFlags("kb_sticker_emoji_maker_jump", null, 2);
    }

    @Override
    public void onStickerGroupsLoaded(StickerGroupTasks.StickerGroupLoader task, List<Sticker2.StickerGroup> result) {
        // Needs a non-empty result whose first group has at least two stickers; for example, a
        // single group holding one sticker falls through to the prompts. Only the first group is
        // ever shown.
        if (result != null && result.size() > 0 && result.get(0).stickers != null && result.get(0).stickers.size() > 1) {
            hideProgress();
            getRecyclerView().setVisibility(VISIBLE);
            showStickerGroup(result.get(0));
            getRecyclerView().smoothScrollToPosition(0);
        } else {
            // The install state is checked again when the result arrives, and it chooses between
            // the two prompts.
            if (isEmojiDiyInstalled()) {
                showAddEmojiPrompt();
            } else {
                showDownloadPrompt();
            }

        }
    }

    @Override
    protected void loadContent() {
        // Hides the list first and shows the spinner; each branch below then either starts the
        // load or replaces the spinner with a prompt.
        recyclerView.setVisibility(GONE);
        showLoading();
        if (isEmojiDiyInstalled()) {
            if (PermissionUtils.isPermissionGranted(AppContext.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadStickerGroups();
            } else {
                showAddEmojiPrompt();
            }

        } else {
            showDownloadPrompt();
        }
    }

    @Override
    public void attachAdapter() {
        super.attachAdapter();
        // With 4dp top and bottom padding and clipping off, cells scroll through the padded area
        // instead of being cut off at it.
        recyclerView.setPadding(0, DimenUtils.dpToPx(getContext(), 4.0f), 0, DimenUtils.dpToPx(getContext(), 4.0f));
        recyclerView.setClipToPadding(false);
    }

    private void showDownloadPrompt() {
        // Old prompt views are removed, not reused, so each call adds exactly one freshly inflated
        // download view.
        if (downloadView != null) removeView(downloadView);
        if (addEmojiView != null) {
            addEmojiView.setVisibility(GONE);
            removeView(addEmojiView);
        }
        downloadView = LayoutInflater.from(getContext()).inflate(R.layout.popup_emoji_maker_download, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DimenUtils.dpToPx(getContext(), 8.5f);
        params.topMargin = DimenUtils.dpToPx(getContext(), 8.5f);
        params.leftMargin = DimenUtils.dpToPx(getContext(), 8f);
        params.rightMargin = DimenUtils.dpToPx(getContext(), 8f);
        addView(downloadView, params);
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the prompt opens the store page for the maker app and logs the
                // click through both event loggers.
                AppInstaller.openMarket(getContext(), "com.emoji.android.emojidiy", "clavier");
                EventLogger.logEvent(AppContext.getInstance().getContext(), "kb_sticker", "emoji_maker_download", "click");
                AnalyticsReporter.getInstance().logEventWithFlags("kb_sticker_emoji_maker_download", null, 2);
            }
        });
        downloadView.setVisibility(VISIBLE);
        // The prompt replaces all the base states, so the spinner, list and error view are hidden.
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    private void showAddEmojiPrompt() {
        if (downloadView != null) {
            downloadView.setVisibility(GONE);
            removeView(downloadView);
        }
        if (addEmojiView != null) {
            removeView(addEmojiView);
        }
        addEmojiView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_sticker2_emoji_maker_add_emoji, this, false);
        AppCompatTextView tv = addEmojiView.findViewById(R.id.description);
        // The description color comes from the current theme's emojiBaseContainerColor entry, with
        // 0 as the fallback.
        tv.setTextColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addEmojiView.setVisibility(VISIBLE);
        addView(addEmojiView, params);
        addEmojiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch and logging as the grid's action cell in onStickerClick.
                Sticker2EmojiMakerStartActivity.launch(getContext());
                EventLogger.logEvent(AppContext.getInstance().getContext(), "kb_sticker", "emoji_maker_jump", "click");
                AnalyticsReporter.getInstance().logEventWithFlags("kb_sticker_emoji_maker_jump", null, 2);
            }
        });
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // The config carries the repository and this page's name; the adapter gets it as item
        // listener and gets this view as the action-cell listener.
        stickerAdapterBuilder = new Sticker2Adapter.StickerAdapterConfig(context, StickerRepository.getInstance(), getKAELayout());
        return new EmojiMakerAdapter(color, stickerAdapterBuilder, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Five columns when one-hand mode is allowed, four otherwise.
        if (KeyboardSettings.isOneHandModeAllowed()) {
            return new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        } else {
            return new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        }
    }

    @Override
    public EmojiMakerAdapter getAdapter() {
        // The cast holds because createAdapter always returns an EmojiMakerAdapter.
        return (EmojiMakerAdapter) super.getAdapter();
    }

    public void showStickerGroup(Sticker2.StickerGroup group) {
        getAdapter().setStickerGroup(group);
    }

    private static class EmojiMakerAdapter extends Sticker2Adapter {

        private StickerClickListener clickListener;

        EmojiMakerAdapter(@ColorInt int color, Sticker2Adapter.StickerItemListener listener, StickerClickListener clickListener) {
            super(color, listener);
            this.clickListener = clickListener;
            // Layout without a title row, inflated for every non-action cell.
            mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        // The first cell is the "create emoji" action.
        @Override
        public int getItemViewType(int position) {
            // View type 2 marks the action cell, used only at position 0 and only while the
            // adapter has items, so an empty adapter shows no action.
            if (getItemCount() > 0 && position == 0) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        void setStickerGroup(Sticker2.StickerGroup sticker) {
            this.setGroup(sticker);
            this.addAll(sticker.stickers);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddActionViewHolder) {
                ((AddActionViewHolder) holder).actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onStickerClick(v, group);
                        }
                    }
                });
            } else if (holder instanceof EmojiMakerImageViewHolder) {
                final Sticker2 sticker = getItem(position);
                // The tinted placeholder is built once with the adapter color and shared by all
                // later binds.
                if (this.defaultDrawable == null) {
                    this.defaultDrawable = BitmapUtils.getTintedDrawable(holder.itemView.getContext(), R.drawable.keyboard_sticker_default, this.color);
                }
                ((EmojiMakerImageViewHolder) holder).bind(group, sticker, defaultDrawable, this.mOnItemClickListener, position);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Matches the type returned by getItemViewType; every other type gets the no-title
            // sticker cell.
            if (viewType == 2) {
                return AddActionViewHolder.create(parent.getContext(), parent);
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(mCustomItemViewLayout, parent, false);
            return new EmojiMakerImageViewHolder(view);

        }
    }
}
