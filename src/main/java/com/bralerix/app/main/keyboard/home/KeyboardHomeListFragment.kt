/*
 * Shows one category's keyboard themes as a paged two-column grid with feed ads embedded in it.
 * initViews reads the category from the arguments, builds the adapter and grid, and wires
 * scroll-driven paging. initObservers starts the first fetch and routes each list state either to
 * the full-screen status view (page 0) or to the adapter's inline loader (later pages). Ads run in
 * a loop: the adapter reports a page lacking an ad, the view model queues it, loadingFeedAd
 * triggers loadAd, and feedAdLoaded hands the result back to the adapter. initObservers uses the
 * lateinit listAdapter, so initViews must assign it first.
 */
package com.bralerix.app.main.keyboard.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.event.UnlockRwEvent
import app.track.PageKeys
import base.BindingFragment
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentKeyboardsListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KeyboardHomeListFragment : BindingFragment<FragmentKeyboardsListBinding>(),
    KeyboardHomeListAdapter.OnThemeClickListener {

    private lateinit var listAdapter: KeyboardHomeListAdapter
    internal val listViewModel: KeyboardHomeListViewModel by viewModels()
    internal var categoryId: String? = null


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKeyboardsListBinding {
        return FragmentKeyboardsListBinding.inflate(inflater, container, false)
    }

    /**
     * Page 0 uses the status overlay because the list is still empty. Later pages show loading
     * inside the adapter, so the items already loaded stay visible.
     */
    private fun setLoadingStatus(isLoading: Boolean, page: Int) {
        if (page == 0) {
            binding.viewListStatus.setLoadingVisible(isLoading)
        } else {
            listAdapter.updatePageLoading(isLoading)
        }
    }

    /**
     * Only a first-page error shows a retry button. A later-page error just clears the inline
     * loader, so the next qualifying scroll can request that page again.
     */
    private fun showError(page: Int) {
        setLoadingStatus(false, page)
        if (page == 0) {
            binding.viewListStatus.setErrorVisible(true)
            // Retry hides the error before refetching, so the observed loading state, not a stale
            // error, is shown while the request runs.
            binding.viewListStatus.retryListener = {
                binding.viewListStatus.setErrorVisible(false)
                listViewModel.fetchPageThemes(categoryId)
            }
        }
    }

    /**
     * Page 0 replaces the whole list so a retry cannot duplicate items, and later pages are
     * appended. A null list only clears the loading indicator.
     */
    private fun showThemePage(page: Int, themes: List<KeyboardListItem>?) {
        setLoadingStatus(false, page)
        themes?.let {
            if (page == 0) {
                listAdapter.updateThemeList(it)
            } else {
                listAdapter.appendPageThemes(it)
            }
        }
    }

    override fun initObservers() {
        // state.date pairs the page index with that page's themes, and both the loading and the
        // list-update paths branch on that index.
        listViewModel.pageListState.observe(viewLifecycleOwner) { state ->
            val page = state.date.first
            // 1: loading, 2: loaded, 3: error
            when (state.state) {
                1 -> setLoadingStatus(true, page)
                2 -> showThemePage(page, state.date.second)
                3 -> showError(page)
                else -> setLoadingStatus(false, page)
            }
        }
        listViewModel.fetchPageThemes(categoryId)
        // The adapter calls this with a page index when a slot has no ad yet, which feeds the ad
        // request queue observed below.
        listAdapter.onAdAbsent = { page ->
            listViewModel.enqueueAdRequest(page)
        }
        listViewModel.loadingFeedAd.observe(viewLifecycleOwner) {
            it?.let { page ->
                listViewModel.loadAd(requireActivity(), page)
            }
        }
        listViewModel.feedAdLoaded.observe(viewLifecycleOwner) {
            listAdapter.updateEmbeddedAd(it.first, it.second)
        }
    }

    override fun initViews() {
        categoryId = arguments?.getString(EXTRA_CATEGORY_ID)
        listViewModel.setCategoryName(arguments?.getString(EXTRA_CATEGORY_NAME))

        listAdapter = KeyboardHomeListAdapter()
        listAdapter.setOnThemeClickListener(this)
        // The adapter's spanSizeLookup decides how many of the two columns each item occupies.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = listAdapter.spanSizeLookup
        }
        binding.run {
            rvThemeList.layoutManager = layoutManager
            rvThemeList.adapter = listAdapter
            rvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Load the next page when scrolling down near the end of the list
                    val itemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // The flag is true when three or fewer items remain past the last visible one,
                    // e.g. itemCount 20 and last visible 17 gives 3.
                    val slideFlag = itemCount - lastVisibleItem <= 3
                    // Both guards stop duplicate requests, one while a page is still loading and
                    // the other once every page has arrived.
                    if (!listViewModel.isAllPageComplete && !listViewModel.isPageListLoading()) {
                        // Only downward scrolls count, so scrolling back up near the end does not
                        // fetch.
                        if (dy > 0 && slideFlag) {
                            // The fetch is posted so it and the adapter updates it causes run
                            // after the scroll callback. It is skipped if the view binding is
                            // already gone.
                            realBinding?.rvThemeList?.post {
                                this@KeyboardHomeListFragment.listViewModel.fetchPageThemes(
                                    this@KeyboardHomeListFragment.categoryId
                                )
                            }
                        }
                    }
                }
            })
            rvThemeList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    val spanCount = layoutManager.spanCount
                    // Only the first row gets extra top spacing, e.g. positions 0 and 1 with two
                    // spans.
                    if (position < spanCount) {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.theme_pack_space)
                    }
                }
            })
        }
        UnlockRwEvent.INSTANCE.loadAd(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Activation state is refreshed on every return, and ads are hidden once the user is
        // subscribed.
        listAdapter.updateKeyboardActivate()
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"

        /**
         * Values passed as fragment arguments are restored when the system recreates the fragment,
         * unlike constructor parameters.
         */
        fun newInstance(categoryId: String?, categoryName: String?): KeyboardHomeListFragment {
            val fragment = KeyboardHomeListFragment()
            val args = Bundle().apply {
                putString(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onThemeClick(theme: KeyboardListItem) {
        context?.let {
            // The category name stored at initViews builds the page key passed to the detail
            // screen.
            val page = PageKeys.keyboardPage(listViewModel.getCategoryName())
            KeyboardDetailActivity.start(it, page, theme.key)
        }
    }

}
