/*
 * Feeds theme search results to an AutoMoreRecyclerView, optionally preceded by a single "guess
 * you like" header row at position 0. Whenever the header flag is set, every theme sits one
 * position later than its list index; the count, view-type and bind methods all apply that same
 * offset. The ad-tag and purchase state are read once in the constructor, so later changes reach
 * the rows only through a new adapter. reset drops both the header and the data.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.ThemeGuessLikeHolder;
import com.bralerix.ui.adapter.holder.ThemeWithVIPHolder;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.AdGate;
import keyboard.extras.PurchaseManager;

public class ThemeSearchAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, position 0 is the header and theme i is shown at adapter position i + 1.
     */
    private boolean mIsShowGuessLikeTitle = false;
    private List<Theme> mDatas = new ArrayList<>();

    /**
     * Read once at construction, together with mIsVIP below, and reused for every bound row.
     */
    private boolean mIsShowGoogleAdTag;
    private boolean mIsVIP;

    public static final int GUESS_LIKE_TYPE = 10001;

    public static final String SOURCE_THEME_SEARCH = "inappsearch";
    public static final String SOURCE_THEME_SEARCH_GUESS_LIKE = "inappsearch_guess_you_like";

    public ThemeSearchAdapter() {
        mIsShowGoogleAdTag = AdGate.isAdEnabled();
        mIsVIP = PurchaseManager.getInstance().hasAnyPurchase();
    }

    /**
     * The header is inserted and announced only on the first call; later calls just append themes
     * after it.
     */
    public void addGuessLikeThemeData(List<Theme> themeList) {
        if (!mIsShowGuessLikeTitle) {
            mIsShowGuessLikeTitle = true;
            notifyItemInserted(0);
        }
        addThemeData(themeList);
    }

    public void addThemeData(List<Theme> themeList) {
        // start is taken before addAll, so the new range begins after the existing rows, header
        // included: with a header and 3 themes, adding 2 themes notifies the range (4, 2).
        int start = getNormalItemCount();
        mDatas.addAll(themeList);
        notifyItemRangeInserted(start, themeList.size());
    }

    @Override
    public int getNormalItemCount() {
        return mDatas.size() + (mIsShowGuessLikeTitle ? 1 : 0);
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mIsShowGuessLikeTitle && position == 0) {
            return GUESS_LIKE_TYPE;
        }
        // Any position other than the header falls back to the base adapter's type.
        return super.getNormalItemViewType(position);
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemType = getNormalItemViewType(position);
        if (itemType == GUESS_LIKE_TYPE) {
            // The header row needs no binding here.
            return;
        }
        ThemeWithVIPHolder themeVMHolder = (ThemeWithVIPHolder) holder;
        // Converts the adapter position to a list index: with the header shown, position 1 maps to
        // theme 0.
        position -= mIsShowGuessLikeTitle ? 1 : 0;
        final Theme theme = mDatas.get(position);
        themeVMHolder.setTheme(theme, position);
        // The ad tag drawable is passed only when ads are enabled, the user has no purchase and
        // the theme is not VIP; in every other case 0 is passed.
        themeVMHolder.setAdTagRes(mIsShowGoogleAdTag && !mIsVIP && !theme.vip ? R.drawable.img_google_ad_bottom : 0);
        // mIsShowGuessLikeTitle is read when the tap happens, so once the header exists, every row
        // reports the guess-like source, including rows bound earlier.
        themeVMHolder.itemView.setOnClickListener(v -> v.getContext().startActivity(ThemeContentActivity.Companion.createVipThemeIntent(v.getContext().getApplicationContext(), theme, mIsShowGuessLikeTitle ? SOURCE_THEME_SEARCH_GUESS_LIKE : SOURCE_THEME_SEARCH, 0, true, theme.vip)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, final ViewGroup parent, int viewType) {
        // The header type gets its own holder; all other rows use the VIP theme card.
        if (viewType == GUESS_LIKE_TYPE) {
            return ThemeGuessLikeHolder.holder(LayoutInflater.from(parent.getContext()), parent);
        } else {
            return ThemeWithVIPHolder.holder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    public void reset() {
        mIsShowGuessLikeTitle = false;
        mDatas.clear();
        // A full refresh is used because both the header and all rows disappear at once.
        notifyDataSetChanged();
    }
}
