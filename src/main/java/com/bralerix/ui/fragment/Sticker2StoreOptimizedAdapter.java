/*
 * Sticker store list adapter that shows sticker groups as rows, each with a title, an add or
 * unlock button and a strip of preview icons, and can insert an extra promotion card at normal
 * position 1 that opens a market page. The card shifts every later row by one, so the item count,
 * the view type and the data index used when binding all apply the same offset. Whether the card
 * appears is decided once in the constructor from the store type. The card's show event is sent
 * once until clearReportFlag resets it, while each click is reported. Row binding recomputes the
 * added and paid state from the local set, the install state and the purchased-key set.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.model.Sticker2.StickerGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.AppInstaller;
import support.StickerMakerConfig;

import app.process.DeviceUtils;
import app.process.DimenUtils;
import app.process.PackageUtils;
import app.process.PrefsUtils;

import referrer.ReferrerParams;

import sticker.StickerCallback;

import java.lang.ref.WeakReference;
import java.util.Set;

import keyboard.extras.StickerGroupTasks;
import keyboard.extras.AnalyticsReporter;

public class Sticker2StoreOptimizedAdapter extends Sticker2StoreAdapter {
    /**
     * Normal position held by the card row; while the card is shown, rows at or past it map to
     * data index position - 1.
     */
    private static final int CARD_POSITION_WITHOUT_BANNER = 1;
    /**
     * View type returned for the card row and matched in onCreateNormalViewHolder; every other
     * type gets a sticker row.
     */
    private static final int TYPE_CARD = 0x11000004;  // 实现create sticker卡片
    /**
     * Weak so the adapter does not keep the list view alive; it is set in
     * onAttachedToRecyclerView, and clearReportFlag does nothing before then.
     */
    private WeakReference<RecyclerView> mRecyclerViewWeakReference;
    private final int mStickerStoreType;
    /**
     * Keys of purchased groups, read on every bind to set a group's paid flag and extended by
     * addLocal.
     */
    private final Set<String> mPurchaseStickerSet;
    /**
     * Fixed in the constructor by assignStickerMakerParams; the item count, the view type and the
     * position mapping all depend on it.
     */
    private boolean mIsShowCard = false;  // 实现create sticker卡片
    /**
     * True once the card's show event has been sent; reportCardShow skips while it is set, and
     * clearReportFlag resets it.
     */
    private boolean mReportCardFlag = false;  // 实现create sticker卡片，上报成功一次就不再上报

    public Sticker2StoreOptimizedAdapter(@NonNull Context context, @NonNull StickerCallback callback, int type,
                                         String fun_config) {
        this(context, callback, type);
    }

    public Sticker2StoreOptimizedAdapter(@NonNull Context context, @NonNull StickerCallback callback, int type) {
        super(context, callback);
        mStickerStoreType = type;

        mPurchaseStickerSet = StickerGroupTasks.getInstance().getPurchasedKeys();
        // Must run after mStickerStoreType is assigned, because it switches on the type to decide
        // whether the card is shown.
        assignStickerMakerParams(context);  // 实现create sticker卡片
    }

    /**
     * 将adapter中的位置换算为数据列表中的位置
     *
     * @param adapterPosition RecyclerView的对应的位置
     * @return 数据列表中的位置
     */
    private int getRealDataPosition(int adapterPosition) {
        //card的position为1，剩下的都为position - 1
        if (mIsShowCard) {
            // Example with three groups and the card: normal positions 0, 2 and 3 give data
            // indices 0, 1 and 2; position 1 also gives 0, but only sticker rows are bound through
            // this mapping. Without the card the position is returned unchanged.
            if (adapterPosition >= CARD_POSITION_WITHOUT_BANNER) {
                adapterPosition = adapterPosition - 1;
            }
            // Clamps any negative result to 0.
            adapterPosition = Math.max(0, adapterPosition);
        }
        return adapterPosition;
    }

    @Override
    public void addLocal(StickerGroup group) {
        // Every loaded group whose key equals the added group's key is unlocked and its key
        // recorded as purchased, so its next bind shows it as paid; a null group or a group
        // without a key changes nothing here before the base call.
        for (StickerGroup g : mDataList) {
            if (g.key != null && group != null && g.key.equals(group.key)) {
                g.locked = false;
                mPurchaseStickerSet.add(g.key);
            }
        }
        super.addLocal(group);
    }

    void assignStickerMakerParams(@NonNull Context context) {
        // Type 1 uses the in-app card setting and type 2 the keyboard setting; any other type
        // leaves the card hidden.
        switch (mStickerStoreType) {
            case 1:
                mIsShowCard = StickerMakerConfig.isCardEnabledInApp(context);
                break;
            case 2:
                mIsShowCard = StickerMakerConfig.isCardEnabledInKeyboard(context);
                break;
            default:
                break;
        }
    }

    void clearReportFlag() {
        // Resets the flag so the show event can be sent again. Then, if the card is enabled and
        // the list is attached and has children, it looks up holders at layout positions 0 to
        // childCount - 1 and reports a show when one is the card. Because reportCardShow sets the
        // flag, at most one event results.
        mReportCardFlag = false;
        if (!mIsShowCard) return;

        // 切换到其他的Tab，再切换回来, 还需要upload show event
        RecyclerView recyclerView;
        if (mRecyclerViewWeakReference == null) return;
        recyclerView = mRecyclerViewWeakReference.get();
        if (recyclerView == null) return;
        int childCount = recyclerView.getChildCount();
        if (childCount == 0) return;
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) continue;
            if (viewHolder instanceof CardViewHolder) {
                // 目前只需要给第一个卡片上报show, 有且只有一次
                reportCardShow();
            }
        }
    }

    @Override
    protected int getLoadMoreLayout() {
        return R.layout.sticker2_store_optimized_load_more_progress;
    }

    @Override
    public int getNormalItemCount() {
        // The card is a row of its own, so it adds one to the groups' rows once it has a place.
        int count = super.getNormalItemCount();
        // Example: ten groups give eleven rows with the card enabled; with no groups the count
        // stays 0, so the card never appears on its own.
        return mIsShowCard && count >= CARD_POSITION_WITHOUT_BANNER ? count + 1 : count;
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mIsShowCard) {
            // Only position 1 becomes the card; every other position, including 0, falls through
            // to the base type, and sticker rows then subtract the offset in getRealDataPosition.
            if (position == CARD_POSITION_WITHOUT_BANNER) {
                return TYPE_CARD;
            }
        }
        return super.getNormalItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for clearReportFlag, which needs to inspect the visible holders.
        mRecyclerViewWeakReference = new WeakReference<>(recyclerView);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            // The position is mapped past the card before mDataList is indexed.
            StickerGroup group = mDataList.get(getRealDataPosition(position));
            boolean added = mLocalSet.contains(group.key);
            // For groups backed by an app package, the added state is recomputed on each bind. The
            // key is put in mLocalSet only when the package is installed and the preference stored
            // under the package name equals 1; otherwise it is removed.
            if (DeviceUtils.isApkGroup(group)) {
                String pkg = DeviceUtils.getPackageName(group);
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), pkg)
                        && PrefsUtils.getInt(AppContext.getInstance().getContext(), pkg, 0) == 1) {
                    // Writes to mLocalSet go through the base class's mObject lock.
                    synchronized (mObject) {
                        mLocalSet.add(group.key);
                    }
                    added = true;
                } else {
                    synchronized (mObject) {
                        mLocalSet.remove(group.key);
                    }
                    added = false;
                }
            }
            String key = group.key;
            // paid is overwritten from the purchased-key set on every bind, so keys added through
            // addLocal show up on the next bind.
            group.paid = mPurchaseStickerSet.contains(key);
            ((StickerViewHolder) holder).bind3(isFromOptimazied(), group, mCallback, added,
                    mDefaultBackground);
        } else if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater layoutInflater, ViewGroup
            parent, int viewType) {
        if (viewType == TYPE_CARD) {
            View view = layoutInflater.inflate(R.layout.item_view_sticker2_card, parent, false);
            return new CardViewHolder(view);
        }
        @LayoutRes
        int layoutRes = StickerViewHolder.layoutRes;
        View view = layoutInflater.inflate(layoutRes, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * 上报卡片的show事件，清除标记前只上报一次
     */
    private void reportCardShow() {
        // While the flag is set, later binds of the card send nothing until clearReportFlag resets
        // it.
        if (mReportCardFlag) {
            return;
        }
        final EventLogger.EventParams params = EventLogger.newParams();
        params.put("position", String.valueOf(2));
        // Type 1 reports under the app store screen name; any other type, including the 2 used by
        // the trending fragment, reports under the keyboard screen name.
        String screen = (mStickerStoreType == 1 ? "app_sticker_store" : "keyboard_sticker_store");
        EventLogger.reportEvent(AppContext.getInstance().getContext(), screen, "fun_card_show",
                "show", params);
        // The same event also goes to a second reporter under the screen name joined with the
        // event name, for example keyboard_sticker_store_fun_card_show.
        AnalyticsReporter.getInstance().logEventWithFlags(screen + "_" + "fun_card_show", params.getValues(), 2);
        mReportCardFlag = true;
    }

    /**
     * 上报click事件的逻辑在holder的click中
     */
    private void reportCardClick() {
        // Unlike the show event, clicks carry no flag, so each click is reported.
        final EventLogger.EventParams params = EventLogger.newParams();
        params.put("position", String.valueOf(2));

        String screen = (mStickerStoreType == 1 ? "app_sticker_store" : "keyboard_sticker_store");
        EventLogger.reportEvent(AppContext.getInstance().getContext(), screen, "fun_card_click",
                "click", params);
        AnalyticsReporter.getInstance().logEventWithFlags(screen + "_" + "fun_card_click", params.getValues(), 2);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * The button and the image share one listener, so tapping either opens the market page and
         * then reports a click.
         */
        CardViewHolder(View itemView) {
            super(itemView);
            TextView getMaker = itemView.findViewById(R.id.tv_get_sticker_maker_title);
            // The title is greyed only in the optimized mode; it is set once at creation because
            // bind only reports the show.
            if (isFromOptimazied()) {
                getMaker.setTextColor(Color.parseColor("#777777"));
            }
            View button = itemView.findViewById(R.id.tv_get_sticker_maker);
            ImageView image = itemView.findViewById(R.id.iv_get_sticker_maker_card);
            final View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String screen = (Sticker2StoreOptimizedAdapter.this.mStickerStoreType ==
                            1 ? "app_sticker_store" : "keyboard_sticker_store");
                    // Example: with store type 1 the referrer is app_sticker_store_fun_card
                    // followed by ReferrerParams.SUFFIX.
                    String refer = screen + "_" + "fun_card";
                    AppInstaller.openMarket(view.getContext(), "com.image.fun.stickers.create.maker", refer +
                            ReferrerParams.SUFFIX);
                    reportCardClick();
                }
            };
            button.setOnClickListener(l);
            image.setOnClickListener(l);
        }

        void bind() {
            // Binding the card counts as showing it, so the first bind after a flag reset sends
            // the show event.
            reportCardShow();
        }
    }

    /**
     * Holds the group, callback and added state from the last bind3, so a click reports the row as
     * it was last bound.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        static @LayoutRes
        int layoutRes = R.layout.item_view_sticker2_list_popular;
        StickerGroup group;
        AppCompatTextView titleView;
        AppCompatImageView iconView;
        RecyclerView iconsRecyclerView;
        AppCompatTextView actionView;
        StickerCallback callback;
        boolean added;
        ProgressBar progressBar;

        StickerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            actionView = view.findViewById(R.id.add);
            progressBar = view.findViewById(R.id.progress_bar);
            iconsRecyclerView = view.findViewById(R.id.icons_recyclerview);
        }

        private void performItemClick() {
            // Clicks before the first bind3 have no callback and are ignored.
            if (callback == null)
                return;
            // Locked groups log an extra event, but the callback is still called with the group
            // and its added state.
            if (group.needLock()) {
                EventLogger.logEventNoParams(itemView.getContext(), "sticker_store_optimized_adapter", "click_locked_item", "click");
            }
            callback.onItemClick(itemView, group, added);
        }

        void bind3(boolean isFromOptimazied, StickerGroup _group, StickerCallback callback, boolean
                _added, Drawable background) {
            this.callback = callback;
            this.group = _group;
            this.added = _added;
            titleView.setText(_group.name);
            // Holders are recycled, so the non-GIF branch clears the icon and padding that a
            // previous GIF group may have left.
            if (_group.isGifType()) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifsticker, 0, 0, 0);
                // 5 dp converted to pixels for the current display.
                titleView.setCompoundDrawablePadding(DimenUtils.dp2px(itemView.getContext(), 5));
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                titleView.setCompoundDrawablePadding(0);
            }
            if (isFromOptimazied) {
                titleView.setTextColor(Color.parseColor("#777777"));
            }
            // An added group shows the added label; otherwise the label is unlock when the group
            // needs a lock and add when it does not.
            if (added) {
                actionView.setText(R.string.action_added_title);
                actionView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            } else {
                actionView.setText(_group.needLock() ? R.string.sticker2_action_unlock_title : R.string.action_add_title);
                Resources resources = actionView.getContext().getResources();
                Drawable drawable = resources.getDrawable(R.drawable.sticker2_store_add_btn_bg);
                actionView.setBackgroundDrawable(drawable);
            }
            actionView.setOnClickListener(this);
            // The icon strip is optional in the layout; each bind gives it a new horizontal
            // adapter whose icon taps run the same performItemClick as the row.
            if (iconsRecyclerView != null) {
                IconsAdapter adapter = new IconsAdapter(_group, background, new ClickAction() {
                    @Override
                    public void onAction() {
                        performItemClick();
                    }
                });
                RecyclerView.LayoutManager lm = new LinearLayoutManager(
                        actionView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                iconsRecyclerView.setLayoutManager(lm);
                iconsRecyclerView.setAdapter(adapter);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the row itself and the action button trigger the item click; icon taps arrive
            // through ClickAction instead.
            if (view == itemView || view == actionView) {
                performItemClick();
            }
        }
    }

    /**
     * Always reports four cells, whatever the size of the group.
     */
    static class IconsAdapter extends RecyclerView.Adapter {
        Sticker2.StickerGroup group;
        Drawable background;
        ClickAction clickListener;

        IconsAdapter(Sticker2.StickerGroup _group, Drawable _background, ClickAction clickAction) {
            group = _group;
            background = _background;
            clickListener = clickAction;
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IconViewHolder) {
                String previewUrl = null;
                // Example: a group with two stickers loads previews into cells 0 and 1, while
                // cells 2 and 3 load nothing and get no click listener.
                if (group.stickers != null && group.stickers.size() > position) {
                    Sticker2.Image image = group.stickers.get(position).image;
                    previewUrl = image == null ? null : image.getValidPreview();
                }
                if (previewUrl != null)
                    ((IconViewHolder) holder).loadIcon(previewUrl, background, clickListener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(IconViewHolder.layoutRes, parent, false);
            return new IconViewHolder(view);
        }
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {
        static @LayoutRes
        int layoutRes = R.layout.item_view_sticker2_icons_item;
        View itemView;
        AppCompatImageView icon;

        IconViewHolder(View _view) {
            super(_view);
            itemView = _view;
            icon = _view.findViewById(R.id.icon);
        }

        void loadIcon(String url, Drawable background, final ClickAction clickAction) {
            // The listener is replaced on every load, so a rebound cell calls the ClickAction of
            // its newest row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickAction.onAction();
                }
            });
            // The placeholder and the error image both use the default item background colour,
            // with no transform and no animation applied.
            RequestOptions options = new RequestOptions()
                    .dontTransform().placeholder(R.color.item_default_background)
                    .dontAnimate().error(R.color.item_default_background);
            Glide.with(icon.getContext())
                    .load(url)
                    .apply(options)
                    .into(icon);
        }
    }


    /**
     * Lets an icon cell trigger the click of the row that owns its strip without holding a
     * reference to that row.
     */
    static interface ClickAction {
        void onAction();
    }
}
