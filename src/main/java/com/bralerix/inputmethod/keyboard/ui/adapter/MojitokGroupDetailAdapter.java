/*
 * Adapter for a sticker group's detail list. Position 0 is a header row with the group's icon,
 * name, description and an action button, and each later position shows one sticker. setGroupData
 * supplies the group and whether it is already added. Tapping the header button opens the purchase
 * screen for paid groups; otherwise it starts a background save task, whose onSuccessful or
 * onFailure calls come back to this adapter and update the button. The adapter keeps the last
 * bound header holder so these callbacks and setMojitokPrice can reach it, and those header
 * updates are skipped until the header has been bound.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnStickerGroupActionListener;
import listener.OnStickerLongClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.model.Sticker2;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.ui.MojitokSinglePurchaseActivity;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import app.process.BitmapUtils;
import app.process.DeviceUtils;
import app.process.DimenUtils;
import app.process.PackageUtils;
import app.process.PrefsUtils;
import app.support.ActivityStack;
import app.effect.BannerEventSender;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.StickerGroupTasks;
import keyboard.extras.StickerGroupTasks.SaveTask;

public class MojitokGroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnStickerGroupActionListener, StickerGroupTasks.SaveCallback {

    // States of the add/purchase button in the title row
    private static final int STATE_INIT = 0;
    /**
     * STATE_INIT_FAILED is drawn the same way as STATE_INIT, so a failed save leaves the button
     * enabled for another try.
     */
    private static final int STATE_INIT_FAILED = 1;
    private static final int STATE_SAVING = 2;
    private static final int STATE_ADDED = 3;

    /**
     * The tinted drawable is built once and used as the header icon's placeholder and error image.
     */
    private final Drawable mDefaultBackground;
    /**
     * Chooses the header's first state on bind: STATE_ADDED when true, otherwise STATE_INIT.
     */
    private boolean mContains = false;
    /**
     * Stays null until setGroupData runs; binding the header and the report methods both read it.
     */
    private StickerGroup mGroup;
    /**
     * Sticker i of the group is shown at adapter position i + 1.
     */
    private final List<Sticker2> mDataList = new ArrayList<>();
    /**
     * Holds the last bound header holder, or null if none has been bound yet.
     */
    private TitleViewHolder2 mTitleViewHolder;
    /**
     * Holds the save in progress, if any; it is cancelled when a new save starts or the adapter is
     * detached.
     */
    private SaveTask mSaveGroupTask;
    private final OnStickerLongClickListener mItemLongClickCallback;

    public MojitokGroupDetailAdapter(OnStickerLongClickListener itemLongClickCallback) {
        Context context = AppContext.getInstance().getContext();
        this.mDefaultBackground = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary));
        this.mItemLongClickCallback = itemLongClickCallback;
    }

    /**
     * The button switches to saving before the task starts. Any earlier task is cancelled, so at
     * most one save runs at a time. The thread-pool executor runs the task alongside other
     * AsyncTasks instead of queuing it behind them.
     */
    private void addStickerGroup(StickerGroup group) {
        TitleViewHolder2 titleViewHolder = this.mTitleViewHolder;
        if (titleViewHolder != null) {
            titleViewHolder.updateState(STATE_SAVING);
        }
        SaveTask task = this.mSaveGroupTask;
        if (task != null) {
            task.cancel(true);
        }
        this.mSaveGroupTask = new SaveTask(AppContext.getInstance().getContext(), group, this);
        this.mSaveGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        reportMojitokAddClick();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row; an empty group gives a count of 1, which shows only the
        // header.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a sticker; onCreateViewHolder relies on the same two
        // numbers.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onItemClick(View view, StickerGroup group, boolean isDefault) {
    }

    @Override
    public void onAddClick(View view, StickerGroup group) {
        // Paid groups are never saved here. The click is reported, the activities in ActivityStack
        // are finished, and then the purchase screen is started from the tapped view's context.
        if (group.isMojitokPaid()) {
            reportMojitokPurchaseClick();
            Context context = view.getContext();
            ActivityStack.finishAll();
            context.startActivity(MojitokSinglePurchaseActivity.newIntent(context, group));
            return;
        }
        addStickerGroup(group);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder2) {
            // The header holder is remembered here so that later save callbacks and price updates
            // reach the holder that is on screen.
            this.mTitleViewHolder = (TitleViewHolder2) holder;
            this.mTitleViewHolder.bind(this.mGroup, this, this.mContains ? STATE_ADDED : STATE_INIT, this.mDefaultBackground);
            return;
        }
        StickerItemViewHolder stickerViewHolder = (StickerItemViewHolder) holder;
        // Position 1 maps to mDataList index 0, because position 0 is the header.
        int stickerPosition = position - 1;
        Sticker2 sticker2 = this.mDataList.get(stickerPosition);
        // The URL is null when the sticker has no image and is passed as-is to the long-click
        // callback.
        final String stickerUrl = sticker2.image == null ? null : sticker2.image.url;
        stickerViewHolder.bind(sticker2, this.mDefaultBackground);
        ((StickerItemViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickCallback != null) {
                    mItemLongClickCallback.onLongClick(stickerUrl, stickerPosition);
                }
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_sticker2_optimized_group_info, viewGroup, false);
            return new TitleViewHolder2(view);
        }
        View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_sticker2_group_item, viewGroup, false);
        return new StickerItemViewHolder(view2);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A pending save is cancelled once the list lets go of the adapter.
        if (this.mSaveGroupTask != null) {
            this.mSaveGroupTask.cancel(true);
        }
    }

    @Override
    public void onFailure(StickerGroup group) {
        // The button goes back to its enabled state, and the toast is shown even when no header
        // has been bound.
        TitleViewHolder2 titleViewHolder = this.mTitleViewHolder;
        if (titleViewHolder != null) {
            titleViewHolder.updateState(STATE_INIT_FAILED);
        }
        BannerEventSender.showToast(R.string.sticker2_action_save_failed, 0);
    }

    @Override
    public void onSuccessful(StickerGroup sticker2Group) {
        // This preference is removed after every successful save.
        PrefsUtils.remove(AppContext.getInstance().getContext(), "sticker2_last_display_item");
        // For APK groups a value of 1 is stored under the group's package name. updateState reads
        // the same key to decide whether to show the group as added.
        if (DeviceUtils.isApkGroup(sticker2Group)) {
            PrefsUtils.putInt(AppContext.getInstance().getContext(), DeviceUtils.getPackageName(sticker2Group), 1);
        }
        TitleViewHolder2 titleViewHolder = this.mTitleViewHolder;
        if (titleViewHolder != null) {
            titleViewHolder.updateState(STATE_ADDED);
        }
        // The local broadcast is sent after the header update and carries the group under the
        // "group" extra.
        sendSticker2AddedBroadcast(sticker2Group);
    }

    private void sendSticker2AddedBroadcast(StickerGroup group) {
        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intent.putExtra("group", group);
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * The group and its stickers list must be non-null. The list is replaced, not appended, and a
     * full refresh rebinds the header with the new added state.
     */
    public void setGroupData(StickerGroup group, boolean contains) {
        this.mGroup = group;
        this.mDataList.clear();
        this.mDataList.addAll(this.mGroup.stickers);
        this.mContains = contains;
        notifyDataSetChanged();
    }

    public void setMojitokPrice(String price) {
        // The price is dropped if no header has been bound yet; setPrice also ignores it for
        // unpaid groups or an empty price.
        if (this.mTitleViewHolder == null) {
            return;
        }
        this.mTitleViewHolder.setPrice(price);
    }

    /**
     * mGroup must already be set. The group name is added only when it is non-empty, and the same
     * parameters go to both loggers.
     */
    private void reportMojitokAddClick() {
        EventParams eventParams = EventLogger.createParams();
        eventParams.put("group_id", this.mGroup.key);
        if (!TextUtils.isEmpty(this.mGroup.name)) {
            eventParams.put("group_name", this.mGroup.name);
        }
        eventParams.put("position", "kb");
        EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_detail", "add", "click", eventParams);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker2_detail_popup" + "_" + "click_add", eventParams.toBundle(), 2);
    }

    /**
     * Unlike the add report, this one carries no group name.
     */
    private void reportMojitokPurchaseClick() {
        EventParams eventParams = EventLogger.createParams();
        eventParams.put("group_id", this.mGroup.key);
        eventParams.put("position", "kb");
        EventLogger.trackEvent(AppContext.getInstance().getContext(), "mojitok_dp_b", "click", "click", eventParams);
        AnalyticsReporter.getInstance().logEventWithFlags("mojitok_dp_b_click", eventParams.toBundle(), 2);
    }

    /**
     * Header row holder: padding, icon size and text colours are set once in the constructor, and
     * bind and updateState set the contents.
     */
    static class TitleViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView icon;
        private AppCompatTextView title;
        private AppCompatTextView description;
        private AppCompatTextView action;
        private OnStickerGroupActionListener listener;
        private StickerGroup group;
        private String price = null;

        TitleViewHolder2(@NonNull View itemView) {
            super(itemView);
            // The theme colour, falling back to 0, is used for both the title and the description.
            int themeColor = ThemeManager.getInstance().getColor("colorSuggested", 0);
            // 10dp padding on every side and a 50dp square icon.
            int themePadding = DimenUtils.dpToPx(itemView.getContext(), 10.0f);
            itemView.setPadding(themePadding, themePadding, themePadding, themePadding);

            this.icon = itemView.findViewById(androidx.media.R.id.icon);
            int iconSize = DimenUtils.dpToPx(itemView.getContext(), 50.0f);
            ViewGroup.LayoutParams layoutParams = this.icon.getLayoutParams();
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            this.icon.setLayoutParams(layoutParams);

            this.title = itemView.findViewById(androidx.media.R.id.title);
            this.title.setTextColor(themeColor);
            this.title.setMaxLines(1);
            this.title.setEllipsize(TextUtils.TruncateAt.END);

            AppCompatTextView author = itemView.findViewById(R.id.author);
            author.setVisibility(View.GONE);

            this.description = itemView.findViewById(R.id.description);
            this.description.setTextColor(themeColor);
            this.action = itemView.findViewById(R.id.action);
        }

        /**
         * The group and listener are stored before updateState runs, because updateState and
         * onClick read them.
         */
        void bind(StickerGroup group2, OnStickerGroupActionListener listener2, int state, Drawable placeHolder) {
            this.listener = listener2;
            this.group = group2;
            // The icon gets 6dp rounded corners, and the placeholder is used both while loading
            // and on error.
            Glide.with(itemView.getContext()).load(group2.icon)
                    .apply(new RequestOptions().placeholder(placeHolder).transform(new RoundedCornersTransformation(itemView.getContext(), DimenUtils.dpToPx(itemView.getContext(), 6.0f), 0)).error(placeHolder)).into(this.icon);

            this.title.setText(group2.name);

            // Gif-type groups get a gif icon with a 5dp gap left of the title. Other groups set 0,
            // which clears any icon and gap left on a recycled holder.
            int drawableLeft = 0;
            if (group2.isGifType()) {
                drawableLeft = R.drawable.ic_gifsticker;
            }

            this.title.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
            this.title.setCompoundDrawablePadding(
                    drawableLeft != 0 ? DimenUtils.dpToPx(itemView.getContext(), 5.0f) : 0);
            this.description.setText(TextUtils.isEmpty(group2.description) ? "" : group2.description);

            this.action.setOnClickListener(this);
            // The button is enabled and its background reset before updateState sets its final
            // look.
            this.action.setEnabled(true);
            this.action.setBackgroundResource(R.drawable.btn_primary_bg);
            updateState(state);
        }

        @Override
        public void onClick(View view) {
            // Only a tap on the action button is passed on; a group must be bound first, since
            // onAddClick reads it.
            if (view == this.action && this.listener != null) {
                this.listener.onAddClick(view, this.group);
            }
        }

        /**
         * A group must already be bound. The price is kept so that later INIT or FAILED updates
         * show it instead of the default price.
         */
        void setPrice(String price) {
            if (!TextUtils.isEmpty(price) && this.group.isMojitokPaid()) {
                this.price = price;
                this.action.setText(price);
            }
        }

        /**
         * For a paid group with no price yet, INIT shows the default price string; after
         * setPrice("1.99"), a failed save shows "1.99". A state outside the four constants leaves
         * the button as it was.
         */
        void updateState(int state) {
            switch (state) {
                case STATE_INIT_FAILED:
                case STATE_INIT:
                    this.action.setEnabled(true);
                    this.action.setActivated(true);
                    if (!this.group.isMojitokPaid()) {
                        this.action.setText(R.string.action_add_title);
                    } else if (!TextUtils.isEmpty(this.price)) {
                        this.action.setText(this.price);
                    } else {
                        this.action.setText(R.string.mojitok_default_price);
                    }
                    break;
                case STATE_ADDED:
                    this.action.setEnabled(false);
                    this.action.setActivated(false);
                    this.action.setText(R.string.action_added_title);
                    break;
                case STATE_SAVING:
                    this.action.setActivated(false);
                    this.action.setEnabled(false);
                    this.action.setText(R.string.sticker2_action_saving);
                    break;
            }

            // This check runs after the switch for every state, so for APK groups it sets the
            // final text and enabled state. The group shows as added only when its package is
            // installed and its stored flag equals 1.
            if (DeviceUtils.isApkGroup(this.group)) {
                String key = DeviceUtils.getPackageName(this.group);
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), key)
                        && PrefsUtils.getInt(AppContext.getInstance().getContext(), key, 0) == 1) {
                    this.action.setEnabled(false);
                    this.action.setActivated(false);
                    this.action.setText(R.string.action_added_title);
                } else {
                    this.action.setActivated(true);
                    this.action.setEnabled(true);
                    this.action.setText(R.string.action_add_title);
                }
            }
        }
    }

    /**
     * Sticker cell holder: the image is not loaded on bind but only once the view reports its size
     * through the load callback.
     */
    static class StickerItemViewHolder extends RecyclerView.ViewHolder {
        private final RoundedRatioImageView imageView;

        StickerItemViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(com.applovin.sdk.R.id.image);
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        private void loadImage(Sticker2 sticker2, RatioImageView imageView, int width, int height) {
            // Glide serves the cached source bytes with no transform or animation, and a plain
            // colour stands in for the image while loading and on error.
            RequestOptions options = new RequestOptions().dontTransform().placeholder(R.color.item_default_background).error(R.color.item_default_background).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(itemView.getContext()).load(sticker2.image == null ? null : sticker2.image.getValidPreview()).apply(options).into(this.imageView);
        }

        void bind(Sticker2 sticker2, Drawable placeHolder) {
            // The callback is replaced on each bind, so the load always uses the sticker currently
            // bound to this cell.
            this.imageView.setImageLoadCallback((view, w, h) -> loadImage(sticker2, view, w, h));
        }
    }
}
