/*
 * Shows one category of cool fonts as a paged list and keeps the view model, adapter, ad holders,
 * unlock status and a keyboard-setup hint in step. initViews binds the adapter and passes the
 * category arguments to the view model. initObservers sizes the ad insertion period from the
 * laid-out height, feeds list, loading and error state into the views, and wires up clicks, retry,
 * unlock events and scrolling. Scrolling near the end asks for more items, and an idle scroll or a
 * loaded feed ad refreshes the ad slots. The feed-ad listener added in initObservers is removed in
 * onDestroyView, so those two calls must stay paired.
 */
package com.bralerix.coolfont.ui.fragment

import activityutil.ViewGroupHelper
import adholder.BannerAdHolder
import adholder.EmbeddedAdHolder
import adholder.FeedAdHolder
import adholder.ListAdHolder
import adholder.UnlockAdHolder
import ads.AdListener2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.ViewAnimations
import app.track.ContentType
import app.track.PageKeys
import app.util2.ScreenMetrics
import app.util2.runIfStarted
import app.util2.runOnIdle
import base.BindingFragment
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.coolfont.ui.adapter.CoolFontListAdapter
import com.bralerix.coolfont.ui.viewmodel.CoolFontListViewModel
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.CoolFontListFragmentBinding
import com.wallo.util.EventObserver
import keyboard.extras.SetupWizardManager

class CoolFontListFragment : BindingFragment<CoolFontListFragmentBinding>() {
    companion object {
        private const val EXTRA_CATEGORY_KEY = "extra_category_key"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"

        /**
         * Stores the key and name in the arguments; initViews reads them back and falls back to
         * empty strings when they are missing.
         */
        fun newInstance(categoryKey: String, categoryName: String): CoolFontListFragment {
            return CoolFontListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CATEGORY_KEY, categoryKey)
                    putString(EXTRA_CATEGORY_NAME, categoryName)
                }
            }
        }
    }

    private val viewModel by viewModels<CoolFontListViewModel>()

    private val coolFontAdapter = CoolFontListAdapter()

    /**
     * Used by the click handler's page key. An empty name from missing arguments is still
     * non-null, so the content-type fallback applies only before initViews sets this.
     */
    private var fontCategoryName: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CoolFontListFragmentBinding {
        return CoolFontListFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.recyclerView.apply {
            adapter = coolFontAdapter
            setHasFixedSize(true)
        }

        val categoryKey = arguments?.getString(EXTRA_CATEGORY_KEY).orEmpty()
        val categoryName = arguments?.getString(EXTRA_CATEGORY_NAME).orEmpty()
        fontCategoryName = categoryName

        viewModel.attach(categoryKey, categoryName)
    }

    override fun initObservers() {

        // Waits for a real layout so the height is known; the isAdded check skips the work if the
        // fragment was detached first.
        binding.root.doOnLayout {
            if (isAdded) {
                val listHeight = binding.root.height
                if (listHeight > 0) {
                    // Rows that fit on screen decide how often ads are inserted
                    val itemHeight = ScreenMetrics.pxToDp(58)
                    // With a 700 height, an offset of 40 and rows of 58, (660 / 58) + 1 truncates
                    // to 12; results below 4 are raised to 4.
                    val rawPeriod = ((listHeight - ScreenMetrics.pxToDp(40)) / itemHeight + 1).toInt()
                    viewModel.setAdInsertPeriod(rawPeriod.coerceAtLeast(4))
                }
            }
        }


        // Registers on every initObservers call; onDestroyView's removal keeps this to one
        // registration per view.
        FeedAdHolder
            .addListener(adListener)

        viewModel.items.observe(viewLifecycleOwner) { items ->
            coolFontAdapter.submitList(items)
            val hasData = items.isNotEmpty()
            binding.recyclerView.isVisible = hasData
            updateActiveKbHint(hasData)

            // Four or fewer items show the banner in the container, and longer lists hide it.
            if (items.size <= 4) {
                BannerAdHolder.showInView(binding.adContainer)
            } else {
                ViewVisibilityUtils.hideView(binding.adContainer)
            }
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            binding.statusPage.setErrorVisible(hasError)
        }

        coolFontAdapter.itemClickEvent.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()
            activity.startActivity(
                CoolFontContentActivity.newIntent(
                    activity,
                    it.resource,
                    PageKeys.coolFontsPage(fontCategoryName ?: ContentType.COOL_FONT.typeName)
                )
            )
            // Reported after the content activity starts, using the host activity's intent.
            viewModel.reportDownloadClick(it, activity.intent)
        })

        binding.statusPage.retryListener = {
            viewModel.retry()
        }

        LimitUnlockManager.getStatusLiveData().observe(viewLifecycleOwner) { event ->
            // Unlocked by watching (the event may be the tab's to handle): the locked labels change.
            if (event.content.mode == 1) {
                coolFontAdapter.notifyDataSetChanged()
            }
            event.getContentIfNotHandled()?.let { status ->
                if (status.mode == 3 && !SubscribeManager.isSubscribed()) {
                    viewModel.refreshStatus(force = true)
                }
            }
        }

        setupScrollListener()
    }

    override fun onDestroyView() {
        FeedAdHolder.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * Refreshes status and ads, preloads all five ad holders, and updates the ad container only
     * when ads should show. It also re-evaluates the hint against the list as it stands.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshStatus()
        viewModel.refreshAds()
        preloadAds()
        if (SubscribeManager.shouldShowAds()) {
            ViewGroupHelper.updateGroup(binding.adContainer)
        }
        val items = viewModel.items.value
        val hasData = !items.isNullOrEmpty()
        updateActiveKbHint(hasData)
    }

    private val adListener = object : AdListener2 {
        // Reacts only to loaded callbacks, keeping the interface's default behaviour through
        // super.
        override fun onLoaded(oid: String) {
            super.onLoaded(oid)
            onFeedAdLoaded()
        }
    }

    private fun onFeedAdLoaded() {
        // Ad callbacks can arrive at any time, so the refresh goes through runIfStarted.
        runIfStarted {
            viewModel.refreshAds()
        }
    }

    private fun preloadAds() {
        val activity = requireActivity()
        BannerAdHolder.loadAd(activity)
        FeedAdHolder.loadAd(activity)
        ListAdHolder.loadAd(activity)
        EmbeddedAdHolder.loadAd(activity)
        UnlockAdHolder.loadAd(activity)
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Fires within about a screen of the end. For example, with 10 children, last
                // visible position 45 and 55 items, 55 >= 55 loads more. Because onScrolled runs
                // on every scroll step, loadMore can be requested many times.
                if (lastVisibleItemPosition + layoutManager.childCount >= layoutManager.itemCount) {
                    // Posted so loading runs outside the scroll callback; realBinding is
                    // null-checked because the view may be gone by then.
                    realBinding?.recyclerView?.post {
                        viewModel.loadMore()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only when scrolling stops and only for non-subscribers. The posted refresh
                // rechecks isAdded and isResumed because the fragment may have left by the time it
                // runs.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (SubscribeManager.isSubscribed()) return
                recyclerView.post {
                    if (isAdded && isResumed) {
                        viewModel.refreshAds()
                    }
                }
                // The feed ad load is deferred until idle, and the activity may be null by then.
                runOnIdle {
                    activity?.let {
                        FeedAdHolder.loadAd(it)
                    }
                }
            }
        })
    }

    private fun updateActiveKbHint(hasData: Boolean) {
        // The hint shows only when the keyboard is not ready and the list has items; otherwise the
        // animation is cleared and the layout hidden. The click listener is set again on each
        // call.
        if (SetupWizardManager.isImeNotReady(requireContext()) && hasData) {
            binding.hintLayout.isVisible = true
            ViewAnimations.play(binding.hintTV, -1, null)

            binding.hintTV.setOnClickListener { view ->
                startActivity(SetupKeyboardActivity.newIntent(view.context, Bundle()))
            }
        } else {
            binding.hintTV.clearAnimation()
            binding.hintLayout.isGone = true
        }
    }

}
