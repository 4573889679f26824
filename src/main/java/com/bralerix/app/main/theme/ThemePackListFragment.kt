package com.bralerix.app.main.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.ui.subscribe.SubRepository
import com.synovik.inputmethod.databinding.FragmentThemePackListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.PageKeys
import jd.MessageCallback
import jd.PlacementA
import jd.PlacementD
import jd.PlacementF
import nd.AdRequestListener

class ThemePackListFragment : BindingFragment<FragmentThemePackListBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePackListBinding {
        return FragmentThemePackListBinding.inflate(inflater, container, false)
    }

    private var categoryName: String? = null

    private val viewModel: ThemePackListViewModel by viewModels()

    private val onItemClick: (ThemePackItem) -> Unit = { item ->
        val page = PageKeys.getThemePage(categoryName)
        ThemePackPreviewActivity.start(
            requireActivity(),
            item,
            page
        )
    }

    private val listAdapter = ThemePackListAdapter(onItemClick)

    override fun initObservers() {
        // Arguments come from newInstance. Without a category, no initial load starts.
        arguments?.let {
            categoryName = it.getString(KEY_NAME)
            it.getString(KEY_CATEGORY)?.let { category ->
                viewModel.initKeyAndLoadInitial(category)
            }
        }

        viewModel.items.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? ThemePackListAdapter)?.submitList(it)
        }

        viewModel.moreItems.observe(viewLifecycleOwner) {
            listAdapter.appendItems(it)
        }

        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(it)
        }

        viewModel.loadingFeedAd.observe(viewLifecycleOwner) {
            // A null value means no ad is waiting to be loaded.
            it ?: return@observe
            viewModel.loadAd(requireActivity(), it)
        }

        viewModel.feedAdLoaded.observe(viewLifecycleOwner) {
            // The pair holds the adapter position and the ad loaded for it.
            listAdapter.updateFeedAd(it.first, it.second)
        }

        binding.statusPage.setRetryListener {
            viewModel.retry()
        }

        setupScrollListener()
    }

    private fun setupScrollListener() {
        // If the layout manager is not a GridLayoutManager, neither paging nor full-width rows are
        // set up.
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visiblePos = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                // near the end of the list: show the loading row and fetch the next page
                if (visiblePos + layoutManager.childCount >= itemCount) {
                    // Posting moves the adapter change out of the scroll callback. realBinding is
                    // null once the view is gone, which skips the work.
                    realBinding?.recyclerView?.post {
                        listAdapter.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })

        // ads and the loading row take the full row width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = listAdapter.getItemViewType(position)
                return if (viewType == R.layout.item_theme_pack_ad ||
                    viewType == R.layout.loading_font_item
                ) {
                    layoutManager.spanCount
                } else {
                    // Theme cards take one span each.
                    1
                }
            }

        }
    }

    override fun initViews() {
        // Empty ad slots bound by the adapter are queued in the view model by position.
        listAdapter.onAdListener = object : AdRequestListener {
            override fun requestAd(position: Int) {
                viewModel.enqueueAdRequest(position)
            }
        }
        binding.recyclerView.adapter = listAdapter
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so ads are cleared after a subscription made elsewhere.
        if (SubRepository.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        val activity = requireActivity()
        PlacementA.preloadAd(activity)
        PlacementD.preloadAd(activity)
        MessageCallback.preloadAd(activity)
        PlacementF.preloadAd(activity)
    }

    companion object {
        /**
         * Bundle keys must match between newInstance and initObservers.
         */
        private const val KEY_CATEGORY = "category"
        private const val KEY_NAME = "category_name"

        fun newInstance(category: String, name: String): ThemePackListFragment {
            return ThemePackListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORY, category)
                    putString(KEY_NAME, name)
                }
            }
        }
    }
}
