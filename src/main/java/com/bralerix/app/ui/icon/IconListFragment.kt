/*
 * Shows a vertical, paged list of theme pack items and opens a detail screen when one is tapped,
 * sending analytics events under "icon_page". initViews builds the adapter, layout manager and
 * spacing decoration. initObservers then starts the first load, binds the view model's LiveData to
 * the page status view and the adapter, and adds the scroll listener. That listener needs the
 * LinearLayoutManager that initViews sets, so initViews must run first.
 */
package com.bralerix.app.ui.icon

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentIconListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import activityutil.getPageName
import app.track.TrackReporter

class IconListFragment : BindingFragment<FragmentIconListBinding>() {
    companion object {
        /**
         * The source is kept in the fragment arguments under "key_source", and reportClick later
         * passes those arguments to getPageName.
         */
        fun newInstance(source: String): IconListFragment {
            val args = Bundle().apply {
                putString("key_source", source)
            }
            val fragment = IconListFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    private val viewModel by viewModels<IconListViewModel>()

    /**
     * Set only in initViews; observers and the scroll callback use safe calls, so they do nothing
     * while it is null.
     */
    var listAdapter: IconListAdapter? = null

    private fun reportClick(item: ThemePackItem) {
        val spec = TrackSpec()
        spec.putExtra(
            "open_type", TrackReporter.openType
        )
        // A null title or key is sent as an empty string.
        spec.setTitle(item.title.orEmpty())
        spec.setPageName(getPageName(arguments))
        spec.setKey(item.key.orEmpty())
        TrackReporter.trackEvent(
            "icon_page",
            "rs_click",
            spec
        )
    }

    private fun reportPageShow() {
        val spec = TrackSpec()
        spec.putExtra(
            "open_type", TrackReporter.openType
        )
        TrackReporter.trackEvent("icon_page", "show", spec)
    }

    override fun initViews() {
        super.initViews()
        val safeActivity = requireActivity()
        // The click starts the detail activity first and only then reports the click.
        listAdapter = IconListAdapter(safeActivity, onItemClick = { item ->
            val intent = IconsDetailActivity.newIntent(safeActivity, item)
            safeActivity.startActivity(intent)
            reportClick(item)
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        val verticalSpace = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
        val horizontalSpace = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
        // With verticalSpace 8 px, the first rect is 16 top and 8 bottom, the middle rect 8 top
        // and 16 bottom, and the last 8 on both sides; the three are passed in that order.
        val firstItemMargin = Rect(horizontalSpace, 2 * verticalSpace, horizontalSpace, verticalSpace)
        val middleItemMargin = Rect(horizontalSpace, verticalSpace, horizontalSpace, 2 * verticalSpace)
        val lastItemMargin = Rect(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace)
        binding.recyclerView.addItemDecoration(MarginRectItemDecoration(firstItemMargin, middleItemMargin, lastItemMargin))
        binding.recyclerView.adapter = listAdapter
    }

    private fun setupScrollListener() {
        // Without a LinearLayoutManager no listener is added, so paging never triggers.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = layoutManager.itemCount
                // Adding childCount makes the check fire early: with 20 items, 5 attached children
                // and last visible position 15, the sum 20 meets the total.
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + layoutManager.childCount
                // Load the next page once the visible window approaches the end of the list
                if (lastVisibleItem >= totalItemCount) {
                    // Posting moves the adapter change out of the scroll callback, where
                    // RecyclerView rejects adapter updates; realBinding stays null-safe if the
                    // view is gone.
                    realBinding?.recyclerView?.post {
                        listAdapter?.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        // Loading starts before the observers are added; LiveData hands its latest value to a new
        // observer, so an early result is still shown.
        viewModel.loadInitial()
        binding.pageStatus.retryListener = {
            viewModel.retry()
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        // Full results replace the list, while moreItems below are appended to it.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter?.submitList(items)
        }
        viewModel.moreItems.observe(viewLifecycleOwner) { items ->
            listAdapter?.appendItems(items)
        }
        setupScrollListener()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIconListBinding {
        return FragmentIconListBinding.inflate(inflater, container, false)
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // The show event is sent each time the page becomes visible, not only the first time.
        if (isVisible) {
            reportPageShow()
        }
    }
}
