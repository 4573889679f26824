/*
 * Feeds branded theme cards into a RecyclerView and decides what a card tap does. Each card is
 * bound through BrandedThumbHolder with a ThumbClickListener that calls back into onThumbClick.
 * That method either opens the store for the theme's download URL or launches
 * ThemeContentActivity, and logs the tap in both cases. The ad and purchase flags are read once at
 * construction, and the like-animation flag is shared with the listeners in this package.
 */
package com.bralerix.ui.store.branded.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.branded.holder.BrandedThumbHolder;
import com.bralerix.ui.store.branded.model.BrandedThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.AppInstaller;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import keyboard.extras.AdGate;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.PurchaseManager;

import referrer.ReferrerParams;

import config.ConfigManager;

public class BrandedCategoryAdapter extends RecyclerView.Adapter<BrandedThumbHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BrandedThumb> mThumbs;
    /**
     * Read only in the constructor, together with mIsVIP. Both decide the ad tag drawn on each
     * card and the ad_on value logged on taps, so later changes to ads or purchases appear only in
     * a new adapter.
     */
    private boolean mIsShowGoogleAdTag;
    private boolean mIsVIP;
    /**
     * Package-private and shared by all cards. ThumbClickListener sets it when a like animation
     * starts and LikeAnimEndListener clears it; while it is true, like taps on every card are
     * ignored.
     */
    boolean mIsLikeAnimRunning;

    public BrandedCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mThumbs = new ArrayList<>();
        mIsShowGoogleAdTag = AdGate.isAdEnabled();
        mIsVIP = PurchaseManager.getInstance().hasAnyPurchase();
    }

    @NonNull
    @Override
    public BrandedThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BrandedThumbHolder.create(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandedThumbHolder holder, int position) {
        BrandedThumb thumb = mThumbs.get(position);
        // Zero tells the holder to hide the tag, so the tag shows only when ads are enabled and
        // there is no purchase.
        holder.setAdTagRes(mIsShowGoogleAdTag && !mIsVIP ? R.drawable.img_google_ad_bottom : 0);
        // A new listener is made on each bind and captures this thumb and position, so a click
        // reports the position from the last bind.
        holder.bind(thumb, position, new ThumbClickListener(this, thumb, holder, position));
    }

    @Override
    public int getItemCount() {
        return mThumbs.size();
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is not kept, then redraws
     * the whole grid.
     */
    public void setThumbs(List<BrandedThumb> mThumbs) {
        this.mThumbs.clear();
        this.mThumbs.addAll(mThumbs);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. The fragment changes liked flags on these objects in place
     * and then notifies only the changed rows.
     */
    public List<BrandedThumb> getThumbs() {
        return mThumbs;
    }

    public void onThumbClick(BrandedThumb item, int position) {
        boolean isDirectDownload = false;
        // Direct download needs both the build flag and the remote setting download_theme_directly
        // equal to "1" (the default is "0"). In that branch an empty download URL opens nothing
        // and isDirectDownload stays false.
        if (AppConfig.directDownloadEnabled && "1".equals(ConfigManager.getInstance().getString("download_theme_directly", "0"))) {
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                AppInstaller.openStore(mContext, item.getDownloadUrl(), ReferrerParams.DIRECT_DOWNLOAD);
                isDirectDownload = true;
            }
        } else {
            // Otherwise a Theme is rebuilt from the card fields, so the detail screen gets the
            // URL, cover, key, name and package, with "store_branded" as the source.
            Theme theme = new Theme();
            theme.download_url = item.getDownloadUrl();
            theme.preview = item.getCover();
            theme.key = item.getKey();
            theme.name = item.getName();
            theme.pkg_name = item.getPackageName();
            Intent intent = ThemeContentActivity.Companion.createThemeIntent(mContext, theme, "store_branded");
            mContext.startActivity(intent);
        }

        // Logged in both branches, even when nothing opened. The same built params also go to
        // AnalyticsReporter below.
        EventLogger.EventParams eventParams = EventLogger.newParams()
                .put("n", item.getName())
                .put("isDirectDownload", String.valueOf(isDirectDownload))
                .put("ad_on", String.valueOf(mIsShowGoogleAdTag && !mIsVIP))
                .put("tag", "category_more")
                .put("p", String.valueOf(position));
        EventLogger.logEvent(mContext, "store_branded", "card", "item", eventParams);

        AnalyticsReporter.getInstance().logEventWithFlags("store_branded_card", eventParams.build(), 2);
    }
}
