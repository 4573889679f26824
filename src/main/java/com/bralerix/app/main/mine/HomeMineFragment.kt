/*
 * Shows a four-tab pager of downloaded content with a shared edit mode, a subscription card, an ad
 * slot and tracking events. The adapter builds each page and hands it editManager, through which a
 * page registers itself as currentEditor. The toolbar delete and confirm buttons switch that
 * editor into and out of edit mode. Changing page while an edit is open confirms it first and then
 * reports a page show. Subscription LiveData and onResume both hide the VIP card for subscribers
 * and show the ad again.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.track.MinePageTracker
import app.util2.setOnSingleClickListener
import activityutil.ActivityLauncher
import ads.MineAd
import lorveno.showInView
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.main.mine.download.Editor
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentMineBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HomeMineFragment : BindingFragment<FragmentMineBinding>() {
    private lateinit var fragmentPageAdapter: MineDownloadFragmentAdapter
    /**
     * True from toEditStatus until onConfirmEdit, so a page change knows whether an open edit must
     * be closed.
     */
    private var hasOpenEdit = false
    /**
     * Only one editor is held at a time: a later registration replaces the earlier one.
     */
    private var currentEditor: Editor? = null
    /**
     * Lets the first visible change pass without a show event, while every later one reports it.
     */
    private var isFirstVisible = true

    companion object {
        const val SOURCE = "Mine"

        private const val TAG = "HomeMineFragment"

        /**
         * The bundle is always empty; the fragment reads no arguments.
         */
        fun newInstance(): HomeMineFragment {
            val fragment = HomeMineFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // The edit is confirmed before the show event, so it reaches whichever editor is
        // registered at that moment, and the event names the newly selected page.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (hasOpenEdit) {
                onConfirmEdit()
            }
            reportPageShow()
        }
    }

    private val editManager = object : EditManager {
        override fun registerEditor(editor: Editor) {
            currentEditor = editor
        }

        // Clears the slot whatever editor is passed, so an unregister from any page also drops one
        // registered by another page.
        override fun unregisterEditor(editor: Editor) {
            currentEditor = null
        }

        // Gives a page the same exit path as the toolbar confirm button, so the buttons and
        // hasOpenEdit stay in step.
        override fun confirmEdit() {
            onConfirmEdit()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.pagerDownload.registerOnPageChangeCallback(onPageChangeListener)
        listOf(
            binding.vipCard,
            binding.settingsIV,
            binding.imgToolbarDelete,
            binding.imgToolbarConfirm
        ).forEach {
            it.setOnClickListener(viewClickListener)
        }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each emission
        // reruns refreshSubscribe.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    override fun initViews() {
        fragmentPageAdapter = MineDownloadFragmentAdapter(this, editManager)
        // Pages restored by the framework skip createFragment, so they get the manager here.
        childFragmentManager.fragments.filterIsInstance<EditableBindingFragment<*>>()
            .forEach { it.attachEditManager(editManager) }
        binding.pagerDownload.adapter = fragmentPageAdapter
        // For each tab, the mediator sets the custom layout and the title for its position, and
        // adds a click listener that sends the tab click event.
        TabLayoutMediator(binding.tabDownload, binding.pagerDownload) { tab, position ->
            tab.setCustomView(R.layout.tab_mine_category)
            tab.setText(with(TabTitleHolder) { requireContext().getTabTitle(position) })
            tab.view.setOnClickListener {
                // 埋点
                val widgetTabNav2 = if (position == 3) {
                    childFragmentManager.fragments
                        .firstOrNull { it is WidgetLibraryPagerFragment }
                        ?.let { it as? WidgetLibraryPagerFragment }
                        ?.getReportCategory()
                } else {
                    null
                }
                // Sends the pager's current item together with the clicked position.
                MinePageTracker.trackTabClick(
                    MinePageTracker.createMineSpec(
                        binding.pagerDownload.currentItem, position, category = widgetTabNav2
                    )
                )
            }
        }.attach()
        binding.ivBack.setOnSingleClickListener {
            // Does nothing when the fragment is no longer attached to an activity.
            activity?.finish()
        }
    }

    private val viewClickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    private fun onViewClick(view: View?) {
        // A null view or an id not listed here is ignored.
        when (view?.id) {
            R.id.settingsIV -> {
                AppSettingsActivity.launch(requireActivity())
                // The settings event names the page that is shown when the button is pressed.
                val tab = binding.pagerDownload.currentItem
                MinePageTracker.trackSettingClick(TrackSpec().apply {
                    putExtra("page_name", MinePageTracker.pageNameFor(tab))
                })
            }
            R.id.vipCard -> {
                ActivityLauncher.launch(
                    this@HomeMineFragment,
                    SubscribeActivity.createIntent(requireActivity(), buildSubscribeTrackSpec())
                )
            }
            R.id.imgToolbarDelete -> toEditStatus()
            R.id.imgToolbarConfirm -> onConfirmEdit()
        }
    }

    private fun buildSubscribeTrackSpec(): TrackSpec {
        // Every field of this spec holds a fixed value; none depends on the current tab.
        return TrackSpec().apply {
            pageName = "mine_page"
            type = "0"
            putExtra("source", "0")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the subscription state whenever the page returns, so a change made on another
        // screen shows here.
        refreshSubscribe()
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            if (!isFirstVisible) {
                reportPageShow()
            }
            isFirstVisible = false
        }
    }

    /**
     * Runs from both the observer and onResume, so the ad may be shown into adContainer several
     * times in a row.
     */
    private fun refreshSubscribe() {
        val isSubscribe = SubscribeManager.isSubscribed()
        binding.vipCard.visibility = if (isSubscribe) View.GONE else View.VISIBLE
        val adType = MineAd
        adType.showInView(binding.adContainer, requireActivity())
    }

    private fun reportPageShow() {
        MinePageTracker.trackShow(TrackSpec().apply {
            pageName = MinePageTracker.pageNameFor(binding.pagerDownload.currentItem)
        })
    }

    private fun toEditStatus() {
        binding.imgToolbarDelete.visibility = View.GONE
        binding.imgToolbarConfirm.visibility = View.VISIBLE
        // With no registered editor only the buttons change, but hasOpenEdit is still set.
        currentEditor?.toEditStatus()
        hasOpenEdit = true
    }

    private fun onConfirmEdit() {
        // Uses realBinding with safe calls, so the toolbar update is skipped when it is null while
        // the editor is still confirmed and the flag cleared.
        realBinding?.imgToolbarDelete?.let { ViewVisibilityUtils.show(it) }
        realBinding?.imgToolbarConfirm?.let { ViewVisibilityUtils.hide(it) }
        currentEditor?.confirmEdit()
        hasOpenEdit = false
    }

    /**
     * Tab titles of the mine page, by tab position.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TabTitleHolder {
        companion object {
            /**
             * Positions 0 to 3 follow the adapter's page order; any other value, for example 4,
             * falls back to the theme title.
             */
            fun Context.getTabTitle(position: Int): String {
                val title = when (position) {
                    0 -> getString(R.string.mine_download_tab_font)
                    1 -> getString(R.string.mine_download_tab_keyboard)
                    2 -> getString(R.string.wallpaper)
                    3 -> getString(R.string.widget)
                    else -> getString(R.string.mine_download_tab_theme)
                }
                return title
            }
        }
    }
}
