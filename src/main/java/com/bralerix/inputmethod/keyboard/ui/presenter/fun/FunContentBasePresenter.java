/*
 * Runs a keyboard content panel made of a tab indicator strip and a view pager with one page per
 * category, where the categories come from the FunContentModel passed to bind. bind wires the
 * views and adapters and starts the category fetch. onFetchCategoryFinish then fills
 * mCategoryList, the tab adapter and the pager adapter, and setFirstLeadingPage picks the starting
 * page. Each page the pager creates loads its own items through an ItemFetchCallback. Tab clicks,
 * page changes, show/hide and EventBus events move mCurrentPagePos and, when the model has an
 * event sender, report to it. bind must run first, because every other method reads the model,
 * views and adapters it assigns.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.main.MainActivity;
import com.bralerix.app.ui.limit.LimitUnlockManager;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentPageView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.IndicatorAdapter;
import com.bralerix.widget.viewpagerindicator.IndicatorItem;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.event.KeyEventHolder;
import keyboard.event.KeyEventHolder.EventType;

import app.analytics.ActionLogger;
import app.calvelio.BigEmojiStats;
import app.effect.FunPanelViews;
import app.keyboard.emoji.EmojiLoader;
import floating.FloatingEmojiManager;
import app.service.ServiceRouter;
import app.service.ServiceType;
import keyboard.host.KeyboardHostEntryManage;
import stats.CandidateStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunContentBasePresenter extends BasePresenter
        implements FunContainerView.ContainerEventListener,
        FunContentModel.OnFetchCategoriesFinishListener,
        ViewPager.OnPageChangeListener,
        ErrorView.ErrorRetryListener,
        IndicatorAdapter.IndicatorItemListener {


    /**
     * Means no page has been chosen yet. setFirstLeadingPage replaces it with a default, and the
     * onLoadEnd reports are skipped while it holds.
     */
    private static final int NON_SELECT_POS = -1;
    private Context mContext;
    private ContentPagerAdapter mContentPagerAdapter;
    private NoneScrollViewPager mViewPager;
    private RecyclerViewIndicator mTabLayout;
    private TabAdapter mTabAdapter;
    /**
     * Holds the latest non-empty category result, and its indices are the pager and tab positions.
     * The pager adapter and the tab adapter each keep their own reference or copy, so a new result
     * must reach all three, as onFetchCategoryFinish does.
     */
    private final List<FunCategoryModel> mCategoryList = new ArrayList<>();
    /**
     * Set by a tab click and cleared by the next onPageSelected, so that selection is reported as
     * a click. While it is set, instantiateItem skips its early loading state.
     */
    private boolean mIsClickTab = false;
    private int mCurrentPagePos = NON_SELECT_POS;
    @Nullable
    private String pendingTabKey = null;
    private FunContentView mFunContentView;
    private FunContentModel mFunContentModel;
    private View mBigEmojiRoot;
    /**
     * Logs the switch and broadcasts a state update. Visibility of the button is handled
     * separately by updateBigEmoji.
     */
    private View.OnClickListener mBigEmojiSwitchClickListener = v -> {
        BigEmojiStats.logSwitch();
        EventBus.getDefault().post(new KeyEventHolder(EventType.FUN_TOP_SWITCH_STATE_UPDATE));
    };

    @Override
    protected void bind(Object data) {
        // The model and views are assigned before updateBigEmoji and bindBritenixMoreButton read
        // them. The pager adapter is created here but is only attached to the pager in
        // onFetchCategoryFinish.
        mContext = aQuery.getContext();
        // Registration is needed for onMessageEvent and is undone in unBind.
        EventBus.getDefault().register(this);
        mFunContentModel = (FunContentModel) data;
        mFunContentView = (FunContentView) aQuery.getView();
        mBigEmojiRoot = aQuery.id(R.id.fun_content_big_emoji_root).getView();
        updateBigEmoji();
        bindBritenixMoreButton(mFunContentModel);
        mViewPager = (NoneScrollViewPager) aQuery.id(R.id.fun_content_view_pager).getView();
        mTabLayout = (RecyclerViewIndicator) aQuery.id(R.id.fun_content_tab).getView();
        mTabAdapter = new TabAdapter();
        mTabLayout.setAdapter(mTabAdapter);
        mTabAdapter.setListener(this);
        mContentPagerAdapter = new ContentPagerAdapter();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
        // The result arrives through onFetchCategoryFinish or onFetchCategoryError.
        fetchCategory();
        if (mFunContentModel instanceof BritenixModel) {
            LimitUnlockManager limitUnlockManager = LimitUnlockManager.INSTANCE;
            limitUnlockManager.launchInit();
        }
    }

    private View.OnClickListener clickListener = (v) -> {
        LatinIME mInputMethodService = LatinIME.getInstance();
        SubtypeManager.getInstance().switchToNextSubtype();
    };

    /**
     * The more button is shown only when the model is a BritenixModel, and a click passes the
     * model's britenix type value on to the more page.
     */
    private void bindBritenixMoreButton(FunContentModel contentModel) {
        ImageView britenixDownloadView = aQuery.id(R.id.fun_content_britenix_more).getImageView();
        if (contentModel instanceof BritenixModel) {
            britenixDownloadView.setVisibility(View.VISIBLE);
            britenixDownloadView.setOnClickListener(v -> openBritenixMorePage(britenixDownloadView, ((BritenixModel) contentModel).getBritenixType().getValue()));
        } else {
            britenixDownloadView.setVisibility(View.GONE);
        }
    }

    private void openBritenixMorePage(ImageView britenixDownloadView, int britenixType) {
        // The numeric arguments are passed through unchanged. The britenix type travels as an
        // extra.
        Intent intent = MainActivity.newIntent(britenixDownloadView.getContext(), 0, 2);
        intent.putExtra("extra_britenix_type", britenixType);
        KeyboardHostEntryManage.INSTANCE.launchWithOpenType(
                intent, "keyboard_britenix_add", "menu_kao_emoji", false);
        ActionLogger.logAddClick(britenixType);
    }

    @Override
    public void onViewShown(Bundle bundle) {
        // A non-empty group key is kept until a category list exists. If categories are already
        // loaded, updateDatas below applies it at once; otherwise the next category result applies
        // it.
        if (bundle != null) {
            String britenixGroupKey = bundle.getString("extra_britenix_group_key");
            if (!TextUtils.isEmpty(britenixGroupKey)) {
                pendingTabKey = britenixGroupKey;
            }
        }
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().reportShow();
        }
        updateBigEmoji();
        // Reselects the current page and refreshes its items. It does nothing until a category
        // result has set a position.
        updateDatas();
    }

    /**
     * The current page's load session ends (onLoadEnd) before the panel's hide event.
     */
    @Override
    public void onViewHidden() {
        // The page's load session is ended only when a page was ever selected.
        if (mCurrentPagePos != NON_SELECT_POS && mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().onLoadEnd(mCurrentPagePos);
        }
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().onHidden();
        }
    }

    @Override
    protected void unBind() {
        // The pending category fetch is cancelled and the bus listener removed. Setting a null
        // adapter makes ViewPager destroy its current pages, and destroyItem releases each
        // FunContentPageView.
        cancelFetch();
        EventBus.getDefault().unregister(this);
        if (mContentPagerAdapter != null) {
            mContentPagerAdapter.clear();
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
        }
        if (mTabLayout != null) {
            mTabLayout.setAdapter(null);
        }
    }

    private void cancelFetch() {
        mFunContentModel.cancelFetchCategories();
    }

    private void fetchCategory() {
        mFunContentView.showLoading();
        mFunContentModel.fetchCategories(this);
    }

    private void fetchItems(int curPos, FunContentPageView pageView) {
        // Out-of-range or null input returns before any loading state is shown. For example, with
        // 3 categories a curPos of 3 does nothing.
        if (pageView == null || mCategoryList == null || curPos >= mCategoryList.size()) {
            return;
        }
        FunCategoryModel categoryModel = mCategoryList.get(curPos);
        pageView.showLoading();
        // Tagging the page with its category key lets updateDatas and onPageSelected find it later
        // with findViewWithTag.
        pageView.setTag(categoryModel.getKey());
        if (mFunContentModel.getEventSender() != null) {
            // Opens a load session for this page; onPageSelected or onViewHidden later closes it
            // with onLoadEnd.
            mFunContentModel.getEventSender().onLoadStart(curPos, categoryModel.getKey());
        }
        // Each request gets its own callback bound to this page view and index.
        mFunContentModel.fetchItems(categoryModel, new ItemFetchCallback(pageView, curPos));
    }

    /**
     * Runs on the main thread. Swiping is disabled while the floating emoji is showing. A britenix
     * resource change reloads categories only when the payload equals this model's britenix type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder eventHolder) {
        EventType eventType = eventHolder.type;
        if (eventType == EventType.FLOATING_EMOJI_STATE_CHANGE) {
            if (mViewPager != null) {
                mViewPager.setScroll(!FloatingEmojiManager.getInstance().isShowing());
            }
        } else if (eventType == EventType.BRITENIX_RES_CHANGED && mFunContentModel instanceof BritenixModel) {
            Object payload = eventHolder.payload;
            // A matching payload reloads the whole category list, showing the panel-level loading
            // state until onFetchCategoryFinish replaces the pages.
            if (payload instanceof Integer && ((BritenixModel) mFunContentModel).getBritenixType().getValue() == (int) payload) {
                fetchCategory();
            }
        }
    }

    /**
     * An existing position is kept across reloads. Without one, the default is 0, or 1 when the
     * model has a recent page at index 0 and there are at least two categories; for [recent,
     * smileys, animals] the start is 1. A pending tab key then overrides either choice.
     */
    private void setFirstLeadingPage() {
        if (mCurrentPagePos == NON_SELECT_POS) {
            mCurrentPagePos = 0;
            if (mFunContentModel.isSupportRecentPage() && mCategoryList.size() > 1) {
                mCurrentPagePos = 1;
            }
        }
        updateDefaultTabPos();
        mViewPager.setCurrentItem(mCurrentPagePos);
        mTabLayout.setCurrentItem(mCurrentPagePos);
    }

    private void updateDatas() {
        if (mCurrentPagePos == NON_SELECT_POS || mCategoryList.size() <= 0) {
            return;
        }
        // For example, a position of 5 after the list shrank to 3 categories becomes 0.
        if (mCurrentPagePos >= mCategoryList.size() || mCurrentPagePos < 0) {
            // 默认跳到第一个tab
            mCurrentPagePos = 0;
        }
        updateDefaultTabPos();
        // Until the emoji service reports that it has loaded, the whole panel shows loading, and
        // no page is selected or refreshed.
        if (!((EmojiLoader) ServiceRouter.get(ServiceType.SERVICE_EMOJI)).isLoaded()) {
            // 资源未加载完成
            mFunContentView.showLoading();
        } else {
            mViewPager.setCurrentItem(mCurrentPagePos);
            mTabLayout.setCurrentItem(mCurrentPagePos);
            String key = mCategoryList.get(mCurrentPagePos).getKey();
            // Only a page the pager has already created is refreshed here. A page not yet created
            // fetches its items in instantiateItem.
            View pageView = mViewPager.findViewWithTag(key);
            if (pageView != null && pageView instanceof FunContentPageView) {
                FunContentPageView contentPageView = (FunContentPageView) pageView;
                FunCategoryModel categoryModel = mCategoryList.get(mCurrentPagePos);
                mFunContentModel.refreshItems(categoryModel, new ItemFetchCallback(contentPageView, mCurrentPagePos));
            }
        }
    }

    private void updateBigEmoji() {
        // The button is shown only when the model shows the search icon, big emoji is enabled, and
        // input is not allowed. It is re-evaluated on every show.
        if (mBigEmojiRoot != null) {
            mBigEmojiRoot.setOnClickListener(mBigEmojiSwitchClickListener);
            mBigEmojiRoot.setVisibility(
                    mFunContentModel.isShowingSearchIcon() && BigEmojiStats.isEnabled()
                            && !BigEmojiStats.isInputAllowed()
                            ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFetchCategoryFinish(List<FunCategoryModel> result) {
        // The pager adapter is emptied and set on the pager again before the new categories go in.
        // ViewPager.setAdapter then destroys the pages of the previous list before the new pages
        // are built.
        if (result != null && result.size() > 0) {
            mFunContentView.showContent();
            mTabAdapter.setList(result);
            mTabAdapter.notifyDataSetChanged();
            mCategoryList.clear();
            mCategoryList.addAll(result);
            // With a single category the selection is reset, so setFirstLeadingPage starts at 0.
            if (mCategoryList.size() == 1) {
                mCurrentPagePos = NON_SELECT_POS;
            }
            mContentPagerAdapter.clear();
            mViewPager.setAdapter(mContentPagerAdapter);
            mContentPagerAdapter.setCategories(mCategoryList);
            mContentPagerAdapter.notifyDataSetChanged();
        } else {
            // A null or empty result shows the empty state and leaves mCategoryList and both
            // adapters unchanged.
            mFunContentView.showEmpty();
        }
        setFirstLeadingPage();
    }

    private void updateDefaultTabPos() {
        // The key stays pending while no categories exist. Once they do, it is consumed; when no
        // key matches, mCurrentPagePos stays as it was.
        if (TextUtils.isEmpty(pendingTabKey) || mCategoryList.size() <= 0) {
            return;
        }
        String defaultTabKey = pendingTabKey;
        pendingTabKey = null;
        for (int i = 0; i < mCategoryList.size(); i++) {
            FunCategoryModel funCategoryModel = mCategoryList.get(i);
            if (funCategoryModel != null && defaultTabKey.equals(funCategoryModel.getKey())) {
                mCurrentPagePos = i;
                break;
            }
        }
    }

    @Override
    public void onFetchCategoryError() {
        // The error view's retry calls onClick below, which fetches the categories again.
        mFunContentView.showError(this);
    }

    @Override
    public void onClick(ErrorView view) {
        fetchCategory();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The selection is reported with the tab-click flag, which is then reset. The load session
     * of a previous page that differs from the new one ends (onLoadEnd).
     */
    @Override
    public void onPageSelected(int position) {
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().onTabSwitch(position, mCategoryList.get(position).getKey(), mIsClickTab);
        }
        mIsClickTab = false;
        // Reselecting the same position does not end its load session; a move from page 2 to page
        // 3 ends session 2.
        if (mCurrentPagePos != NON_SELECT_POS && mCurrentPagePos != position && mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().onLoadEnd(mCurrentPagePos);
        }
        mCurrentPagePos = position;
        mTabAdapter.setCurrentItem(mCurrentPagePos);
        mTabLayout.setCurrentItem(mCurrentPagePos);
        // The static index is published before recordTypedCandidate runs.
        CandidateStats.currentIndex = mCurrentPagePos;
        CandidateStats.recordTypedCandidate();
        View pageView = mViewPager.findViewWithTag(mCategoryList.get(position).getKey());
        if (pageView != null && pageView instanceof FunContentPageView) {
            FunContentPageView contentPageView = (FunContentPageView) pageView;
            // With a recent page, selecting position 0 reloads the recent data each time. Other
            // pages only refresh the list they already hold.
            if (position == 0 && mFunContentModel.isSupportRecentPage()) {
                mFunContentModel.fetchRecentData(mCategoryList.get(position), new ItemFetchCallback(contentPageView, position));
            } else {
                contentPageView.refresh();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onIndicatorItemClick(IndicatorItem item, int position) {
        // The flag is set before the page changes so that the onPageSelected this triggers reports
        // the switch as a tab click.
        mIsClickTab = true;
        mViewPager.setCurrentItem(position);
        mTabLayout.setCurrentItem(position);
    }

    /**
     * Creates one FunContentPageView per category, working from its own copy of the category list.
     */
    private class ContentPagerAdapter extends PagerAdapter {
        private List<FunCategoryModel> categories = new ArrayList<>();

        public void clear() {
            if (categories != null) {
                categories.clear();
            }
        }

        public void setCategories(List<FunCategoryModel> categories) {
            // A null or empty list is ignored and the previous categories are kept.
            if (categories == null || categories.size() == 0) {
                return;
            }
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View pageView = (View) object;
            if (pageView instanceof FunContentPageView) {
                ((FunContentPageView) pageView).release();
            }
            container.removeView(pageView);
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated against the pager's layout params but not attached;
            // container.addView attaches it below.
            FunContentPageView pageView = (FunContentPageView) LayoutInflater.from(mContext)
                    .inflate(R.layout.fun_content_page_view, mViewPager, false);
            if (mCurrentPagePos != position && !mIsClickTab) {
                pageView.showLoading();
            }
            FunCategoryModel category = categories.get(position);
            // The adapter and edge must be set before fetchItems, which shows loading again and
            // starts the item request.
            pageView.setRecyclerViewAdapter(category.getAdapter());
            pageView.setRecyclerViewEdge(category.getItemListPageEdge());
            fetchItems(position, pageView);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key object, as instantiateItem returns it.
            return view == object;
        }
    }

    /**
     * Retry runs fetchItems again with the same index and page view.
     */
    private class PageRetryListener implements ErrorView.ErrorRetryListener {
        private int position;
        private FunContentPageView pageView;

        PageRetryListener(int position, FunContentPageView pageView) {
            this.position = position;
            this.pageView = pageView;
        }

        @Override
        public void onClick(ErrorView view) {
            fetchItems(position, pageView);
        }
    }

    /**
     * Routes one item request's result to the page it was created for. The index is resolved
     * against mCategoryList when the result arrives, so the list may have changed since the
     * request started.
     */
    private class ItemFetchCallback implements FunContentModel.OnItemFetchedListener {

        private final FunContentPageView pageView;
        private final int categoryIndex;

        ItemFetchCallback(FunContentPageView pageView, int categoryIndex) {
            this.pageView = pageView;
            this.categoryIndex = categoryIndex;
        }

        @Override
        public void onFetchError() {
            pageView.showError(new PageRetryListener(categoryIndex, pageView));
        }

        @Override
        public void onResultEmpty() {
            pageView.showEmpty();
        }

        @Override
        public void onFetchFinish(List<FunItemModel> result) {
            // The data is applied before the bounds check. If the list has shrunk, for example to
            // index 4 with only 3 categories, no layout manager or more button is set.
            pageView.showContent();
            pageView.setDataList(result);
            if (categoryIndex >= mCategoryList.size()) {
                return;
            }
            FunCategoryModel categoryModel = mCategoryList.get(categoryIndex);
            // The layout manager is chosen by the category and can depend on the result.
            RecyclerView.LayoutManager layoutManager = categoryModel.getLayoutManager(pageView.getContext(), result);
            pageView.setRecyclerViewLayoutManager(layoutManager);
            pageView.refresh();
            // A null or empty result ends in the empty state even after showContent above.
            if (result == null || result.isEmpty()) {
                pageView.showEmpty();
            }

            // Only online text britenix categories get a more button that opens the detail page.
            if (categoryModel.getCategoryType() == FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE) {
                pageView.setMoreClickListener(view -> openDetailPage(categoryModel, view));
            }
        }

        /**
         * Does nothing unless the model is a BritenixModel.
         */
        private void openDetailPage(FunCategoryModel categoryModel, View view) {
            if (mFunContentModel instanceof BritenixModel) {
                int britenixType = ((BritenixModel)mFunContentModel).getBritenixType().getValue();
                BritenixModel.Companion.openBritenixDetailPage(mContext, categoryModel.getKey(), britenixType);
            }
        }
    }

    /**
     * Builds one tab view per category. bindView and bindSelectedView differ only in the selected
     * flag passed to createCategoryView. getItem returns null past the end of the list.
     */
    private class TabAdapter extends IndicatorAdapter<FunCategoryModel> {
        @Override
        protected FunCategoryModel getItem(int position) {
            if (position < mList.size()) {
                return mList.get(position);
            }
            return null;
        }

        @NonNull
        @Override
        public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare FrameLayout serves as the holder, and its content is rebuilt on every bind.
            return new IndicatorViewHolder(new FrameLayout(mContext));
        }

        @Override
        protected void bindView(@NonNull IndicatorViewHolder holder, int position) {
            FrameLayout indicator = (FrameLayout) holder.contextView;
            View categoryView = FunPanelViews.createCategoryView(mContext, getItem(position), false, mFunContentModel.getFunType());
            // Old views are removed first so a rebound holder never stacks two tab views. A null
            // view leaves the tab empty.
            indicator.removeAllViews();
            if (categoryView == null) {
                return;
            }
            indicator.addView(categoryView);
        }

        @Override
        protected void bindSelectedView(@NonNull IndicatorViewHolder holder, int position) {
            FrameLayout indicator = (FrameLayout) holder.contextView;
            View categoryView = FunPanelViews.createCategoryView(mContext, getItem(position), true, mFunContentModel.getFunType());
            indicator.removeAllViews();
            if (categoryView == null) {
                return;
            }
            indicator.addView(categoryView);
        }

        @Override
        protected void onIndicatorItemSelect(int position) {

        }
    }
}
