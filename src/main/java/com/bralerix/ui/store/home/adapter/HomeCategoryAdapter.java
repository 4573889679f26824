package com.bralerix.ui.store.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.app.track.TrackSpec;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.branded.holder.BrandedThumbHolder;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeDiyBanner;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.synovik.inputmethod.databinding.ItemCategoryHonrizontalBinding;
import com.synovik.inputmethod.databinding.ItemCategoryHonrizontalContainerBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.process.DimenUtils;
import drametec.ThemeLikeManager;

/**
 * The rows of the store's home and theme pages: section titles (type 0), theme thumbs two per row
 * (1), the load-more footer (2), the categories side by side (6) and the make-your-own banner (7).
 * Categories and the banner sit on top; theme sections follow in the order they come.
 */
public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_THEME = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_CATEGORY = 6;
    private static final int TYPE_DIY_BANNER = 7;

    private final Context mContext;
    private final String mSource;
    private final List<Object> mDatas = new ArrayList<>();
    /** How many of the first rows are category rows (the banner goes after them). */
    private int mCategoryRows;
    private boolean mLoadMoreEnabled;
    private boolean mLoadMoreShown;

    public HomeCategoryAdapter(Context context, String source) {
        mContext = context;
        mSource = source;
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    public void reset() {
        mDatas.clear();
        mCategoryRows = 0;
        mLoadMoreShown = false;
        notifyDataSetChanged();
    }

    public void addCategoryData(List<Object> rows) {
        mDatas.addAll(0, rows);
        mCategoryRows += rows.size();
        notifyItemRangeInserted(0, rows.size());
    }

    /** The banner goes after the category rows when those are in. */
    public void addThemeDiyBanner(ThemeDiyBanner banner, boolean categoryAdded) {
        int at = categoryAdded ? mCategoryRows : 0;
        mDatas.add(at, banner);
        notifyItemInserted(at);
    }

    public void addThemeData(List<Object> rows) {
        int at = mDatas.size();
        mDatas.addAll(rows);
        notifyItemRangeInserted(at, rows.size());
    }

    /** A next page is being fetched while the footer shows. */
    public boolean isLoading() {
        return mLoadMoreShown;
    }

    public void setEnableLoadMore() {
        mLoadMoreEnabled = true;
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
    }

    public void showLoadMore() {
        if (mLoadMoreEnabled && !mLoadMoreShown) {
            mLoadMoreShown = true;
            notifyItemInserted(mDatas.size());
        }
    }

    public void hideLoadMore() {
        if (mLoadMoreShown) {
            mLoadMoreShown = false;
            notifyItemRemoved(mDatas.size());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (mLoadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) {
            return TYPE_LOAD_MORE;
        }
        Object row = mDatas.get(position);
        if (row instanceof TitleNav) {
            return TYPE_TITLE;
        } else if (row instanceof ThemeThumb) {
            return TYPE_THEME;
        } else if (row instanceof CategoryHorizontalContainer) {
            return TYPE_CATEGORY;
        }
        return TYPE_DIY_BANNER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                return new RowHolder(inflater.inflate(R.layout.item_store_title_nav, parent, false));
            case TYPE_THEME:
                return BrandedThumbHolder.create(inflater, parent);
            case TYPE_CATEGORY:
                return new CategoryRowHolder(ItemCategoryHonrizontalContainerBinding.inflate(inflater, parent, false));
            case TYPE_LOAD_MORE:
                return new RowHolder(inflater.inflate(R.layout.layout_load_more, parent, false));
            default:
                View banner = inflater.inflate(R.layout.item_store_diy_banner, parent, false);
                banner.setOnClickListener(v -> mContext.startActivity(
                        CreateThemeActivity.Companion.newIntent(mContext, new TrackSpec())));
                return new RowHolder(banner);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= mDatas.size()) {
            return;
        }
        Object row = mDatas.get(position);
        if (row instanceof TitleNav) {
            TitleNav nav = (TitleNav) row;
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(nav.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.action)).setText(nav.getAction());
        } else if (row instanceof ThemeThumb) {
            bindThumb((BrandedThumbHolder) holder, (ThemeThumb) row);
        } else if (row instanceof CategoryHorizontalContainer) {
            ((CategoryRowHolder) holder).adapter.setThumbs(((CategoryHorizontalContainer) row).getThumbs());
        }
    }

    private void bindThumb(BrandedThumbHolder holder, ThemeThumb thumb) {
        // the outer side of a row's cell keeps the wider gap
        int outer = DimenUtils.dpToPx(mContext, 12F);
        int inner = DimenUtils.dpToPx(mContext, 6F);
        holder.itemView.setPaddingRelative(thumb.isImageToLeft() ? outer : inner, inner,
                thumb.isImageToLeft() ? inner : outer, inner);
        holder.bind(thumb, holder.getBindingAdapterPosition(), v -> {
            if (v.getId() == R.id.likeLayout) {
                toggleLike(holder, thumb);
            } else {
                openTheme(thumb);
            }
        });
    }

    private void toggleLike(BrandedThumbHolder holder, ThemeThumb thumb) {
        if (thumb.isLiked()) {
            ThemeLikeManager.getInstance().removeLike(thumb.getKey());
        } else {
            ThemeLikeManager.getInstance().addLikeItem(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 0);
        }
        thumb.setLiked(!thumb.isLiked());
        holder.updateLikeStatus(thumb.isLiked());
    }

    private void openTheme(ThemeThumb thumb) {
        Theme theme = new Theme();
        theme.download_url = thumb.getDownloadUrl();
        theme.preview = thumb.getCover();
        theme.key = thumb.getKey();
        theme.name = thumb.getName();
        theme.pkg_name = thumb.getPackageName();
        mContext.startActivity(ThemeContentActivity.Companion.createThemeIntent(mContext, theme, mSource));
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    private static class CategoryRowHolder extends RecyclerView.ViewHolder {
        final CategoryAdapter adapter = new CategoryAdapter();

        CategoryRowHolder(ItemCategoryHonrizontalContainerBinding binding) {
            super(binding.getRoot());
            binding.container.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    RecyclerView.HORIZONTAL, false));
            binding.container.setAdapter(adapter);
        }
    }

    /** The categories of one row: picture with the name over it. */
    private static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CellHolder> {
        private final List<CategoryThumb> mThumbs = new ArrayList<>();

        void setThumbs(List<CategoryThumb> thumbs) {
            mThumbs.clear();
            mThumbs.addAll(thumbs);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mThumbs.size();
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CellHolder(ItemCategoryHonrizontalBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            CategoryThumb thumb = mThumbs.get(position);
            holder.binding.content.setText(thumb.getName());
            Glide.with(holder.itemView.getContext()).load(thumb.getImage())
                    .placeholder(R.color.item_default_background).into(holder.binding.cover);
        }

        static class CellHolder extends RecyclerView.ViewHolder {
            final ItemCategoryHonrizontalBinding binding;

            CellHolder(ItemCategoryHonrizontalBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
