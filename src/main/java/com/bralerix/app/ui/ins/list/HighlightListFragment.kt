/*
 * Shows a vertical, paged list of highlight items backed by HighlightListViewModel. initViews
 * builds the adapter, spacing and scroll listener, then reads the arguments and calls attach,
 * which starts the first load, while initObservers ties the view model's LiveData to the page
 * status view and the adapter. Scrolling to the end asks for the next page, which is appended
 * rather than replacing the list. When the banner is enabled, the fragment also listens on
 * EventBus between onStart and onStop for banner clicks.
 */
package com.bralerix.app.ui.ins.list

import activityutil.ActivityLauncher
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.ins.story.edit.SelreTraEditActivity
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentHighlightListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.PageTracker
import keyboard.event.KeyEventHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HighlightListFragment : BindingFragment<FragmentHighlightListBinding>() {
    private var listAdapter: HighlightListAdapter? = null
    private val viewModel: HighlightListViewModel by viewModels()
    /**
     * True when the parent is a HomeInsFragment whose current tab is a HighlightListFragment; the
     * check is on the type, so any instance of this class counts, and it is false for any other
     * parent or none.
     */
    private val isCurrentTabFragment: Boolean
        get() {
            val currentTabFragment = (parentFragment as? HomeInsFragment)?.currentTabFragment
            return currentTabFragment is HighlightListFragment
        }

    private fun setViewList(list: List<Item>) {
        listAdapter?.setData(list)
    }

    private fun startHighlightDetails(item: HighlightItem) {
        PageTracker.trackHighlightRsClick(item)
        ActivityLauncher.launch(
            this, HighlightDetailsActivity.createIntent(
                requireActivity(), item, PageTracker.createPageSpec("highlight_page")
            )
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighlightListBinding {
        return FragmentHighlightListBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.retryListener = {
            viewModel.retry()
        }
        // While the first page loads, the list is hidden and the loading view is shown; the view
        // model resets this to false whether or not items came back.
        viewModel.initialLoading.observe(viewLifecycleOwner) { loading ->
            binding.recyclerView.isVisible = !loading
            binding.pageStatus.setLoadingVisible(loading)
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.pageStatus.setErrorVisible(error)
        }
        viewModel.items.observe(viewLifecycleOwner) {
            setViewList(it)
        }
        // Later pages land here and go after the current rows, whereas items replaces the whole
        // list.
        viewModel.moreItems.observe(viewLifecycleOwner) {
            listAdapter?.appendItems(it)
        }
    }

    override fun initViews() {
        super.initViews()
        listAdapter = HighlightListAdapter(requireActivity()).apply {
            setOnItemClickListener(object : OnHighlightItemClickListener {
                override fun onChildClick(item: HighlightItem, childItem: Item) {
                    startHighlightDetails(item)
                }

                override fun onItemClick(item: HighlightItem) {
                    startHighlightDetails(item)
                }
            })
        }
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        with(binding.recyclerView) {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            val spaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val horizontalSpaceSize =
                resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // All three rects share the horizontal margin; with a space size of 8 px the first is
            // 16 px top and 8 px bottom, the second 8 px top and 16 px bottom, the third 8 px on
            // both.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(horizontalSpaceSize, spaceSize * 2, horizontalSpaceSize, spaceSize),
                    Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize * 2),
                    Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize)
                )
            )
            adapter = listAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Adds visible children to the last visible position: with 5 children on screen,
                // last position 15 and 20 items, 5 + 15 = 20 triggers a load, and it fires on
                // every scroll event while that holds.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //监听是否滑动到底部
                    if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                        // Posting runs the load after the scroll callback returns, and realBinding
                        // is null once the view is gone, so a late post does nothing; loadMore
                        // sets loadingMore as soon as it starts a request, so the check sees true
                        // only while a page is being fetched.
                        realBinding?.recyclerView?.post {
                            viewModel.loadMore()
                            // The loading row shows only while a page is on its way.
                            if (viewModel.loadingMore) listAdapter?.showItemLoading()
                        }
                    }
                }
            })
        }
        // Without arguments, an empty bundle is used, so the banner is off and the request key is
        // an empty string.
        val arguments = arguments ?: bundleOf()
        val showBanner = arguments.getBoolean(EXTRA_SHOW_BANNER, false)
        val key = arguments.getString("key_request_key", "")
        viewModel.attach(key, showBanner)
    }

    override fun onStart() {
        super.onStart()
        // The list that shows the story banner opens the story editor when the banner is tapped.
        if (arguments?.getBoolean(EXTRA_SHOW_BANNER) == true) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryBannerClick(event: KeyEventHolder) {
        if (event.type == KeyEventHolder.EventType.STORY_BANNER_CLICK) {
            ActivityLauncher.launch(this, Intent(requireActivity(), SelreTraEditActivity::class.java))
        }
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        // The show event is tracked only on becoming visible while a highlight list is the
        // parent's current tab.
        if (isCurrentTabFragment && visible) {
            PageTracker.trackHighlightShow()
        }
    }

    companion object {
        private const val EXTRA_SHOW_BANNER = "extra_show_banner"
        fun newInstance(
            key: String,
            name: String,
            showBanner: Boolean,
        ): HighlightListFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_SHOW_BANNER, showBanner)
            bundle.putString("key_request_key", key)
            bundle.putString("key_name", name)
            val fragment = HighlightListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
