/*
 * Lays out a theme grid through AdAdmobBaseAdapter's "normal item" hooks, with a carousel banner
 * as the first row whenever mBannerList has entries. The banner shifts every theme by one
 * position, so getNormalItemCount adds one and getItem subtracts one. Theme rows show a VIP corner
 * hint, mirrored for right-to-left layouts, and an ad tag, and pass clicks on the card and its
 * action button to OnItemClickListener. The banner row turns each banner theme into a carousel
 * Item and reports slider clicks by the banner's own index. Whether ads show and whether the user
 * has a purchase are read once in the constructor.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;
import com.bralerix.ui.adapter.holder.ItemSliderViewHolder;
import com.bralerix.ui.adapter.holder.SingleThemeViewHolder;
import com.bralerix.widget.SingleThemeView;

import app.slider.SliderItemView;

import app.support.RtlUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import keyboard.extras.AdGate;
import keyboard.extras.PurchaseManager;

public class ThemeListAdapter extends AdAdmobBaseAdapter {

    private final static int TYPE_NORMAL = 0;
    /**
     * View type for the banner row; it appears only at position 0 and only with a non-empty banner
     * list.
     */
    private final static int TYPE_BANNER = 2;

    private final Object mObject = new Object();
    private List<Theme> mThemeList = new ArrayList<>();
    private List<Theme> mBannerList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read once at construction; later changes to the ad setting do not reach this adapter.
     */
    private boolean mIsShowGoogleAdTag;
    private int mSpanSize;
    private String mSourceName;
    /**
     * True when the user has any purchase; this, like the ad flag, hides ad tags on every row.
     */
    private boolean mIsVIP;

    public ThemeListAdapter(Context context, int spanSize) {
        this(context, spanSize, "");
    }

    public ThemeListAdapter(Context context, int spanSize, String sourceName) {
        super(context);
        mSpanSize = spanSize;
        mSourceName = sourceName;
        mIsShowGoogleAdTag = AdGate.isAdEnabled();
        mIsVIP = PurchaseManager.getInstance().hasAnyPurchase();
    }

    @Override
    public int getNormalItemCount() {
        int size = mThemeList.size();
        // The banner takes one extra row; e.g. 10 themes with a non-empty banner list give 11
        // rows.
        return !mBannerList.isEmpty() ? size + 1 : size;
    }

    /**
     * Appends the themes and redraws; a null collection is ignored.
     */
    public void addAll(Collection<Theme> list) {
        if (list == null) {
            return;
        }
        synchronized (mObject) {
            mThemeList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public Theme getItem(int position) {
        // With a banner at position 0, themes start at position 1; e.g. position 3 maps to
        // mThemeList index 2.
        if (!mBannerList.isEmpty()) {
            position--;
        }
        return mThemeList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !mBannerList.isEmpty()) {
            return TYPE_BANNER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleThemeViewHolder) {
            final Theme theme = getItem(position);
            final SingleThemeViewHolder singleHolder = (SingleThemeViewHolder) holder;
            singleHolder.setTheme(theme);
            if (theme.vip) {
                singleHolder.themeView.setPreviewHintImageRes(
                        RtlUtils.isRtlLayout(singleHolder.themeView.getContext()) ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice);
            } else {
                // Resource 0 clears a hint left over from a recycled VIP row.
                singleHolder.themeView.setPreviewHintImageRes(0);
            }
            // The ad tag shows only when ads are enabled, the theme is not VIP and the user has no
            // purchase.
            if (mIsShowGoogleAdTag && !theme.vip && !mIsVIP) {
                singleHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                singleHolder.setAdTagRes(0);
            }
            singleHolder.themeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the adapter position, which includes the banner offset, not the
                        // mThemeList index.
                        mOnItemClickListener.onItemClick(v, theme, position);
                    }
                }
            });
            singleHolder.themeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onActionClick(v, theme, position);
                    }
                }
            });
        } else if (holder instanceof ItemSliderViewHolder) {
            // The carousel entries are rebuilt from mBannerList each time the banner row is bound.
            LayoutItemEntry entry = new LayoutItemEntry(1);
            List<Item> carousel = new ArrayList<>();
            for (Theme item : mBannerList) {
                Item carouselItem = new Item();
                carouselItem.image = item.carousel_icon;
                carouselItem.url = item.url;
                carouselItem.description = item.description;
                carouselItem.downloadUrl = item.download_url;
                carouselItem.key = item.key;
                carouselItem.name = item.name;
                carouselItem.pkgName = item.pkg_name;
                carousel.add(carouselItem);
            }
            entry.setItems(carousel);
            ItemSliderViewHolder sliderViewHolder = (ItemSliderViewHolder) holder;
            sliderViewHolder.setEntry(entry);
            sliderViewHolder.setOnSliderItemClickListener(
                    new ItemSliderViewHolder.SliderItemClickListener() {
                        @Override
                        public void onSliderItemClick(
                                SliderItemView view, LayoutItemEntry entry, Item item, int pos) {
                            if (mOnItemClickListener != null) {
                                // Here pos indexes mBannerList, and the view argument is null for
                                // banner clicks.
                                mOnItemClickListener.onItemClick(null, mBannerList.get(pos), pos);
                            }
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return SingleThemeViewHolder.holder(inflater, parent);
        } else if (viewType == TYPE_BANNER) {
            return ItemSliderViewHolder.holder(inflater, parent, viewType);
        }
        // Any other view type yields no holder.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick receives both card and banner clicks; onActionClick receives the card's action
     * button.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, Theme theme, int pos);

        void onActionClick(View v, Theme theme, int pos);
    }
}
