/*
 * Shows a theme pack's widgets in a two-column grid, where a locked widget is unlocked through an
 * interstitial ad before it can be installed. initViews takes the pack from the activity-scoped
 * view model, attaches it to this fragment's view model and builds the adapter. initObservers
 * registers the ad listeners and feeds the view model's items into that adapter. A slot's add
 * action starts the unlock flow, which the interstitial callbacks finish, and its remove action
 * opens the install dialog. The dialog's "widget_install" result is then reported as applied.
 */
package com.bralerix.app.detail.widget

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.track.TrackSpecs
import app.util2.runIfStarted
import app.widgetlist.WidgetSlotListener
import base.BindingFragment
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.detail.widget.adapter.WidgetListAdapter
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.recommend.PromoteDialogHelper
import com.synovik.inputmethod.databinding.FragmentWidgetDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import lorveno.AnalyticsRewardAd
import lorveno.BannerAd
import lorveno.InterstitialAd2
import ads.AdListener2
import adholder.AdConfigParser
import adholder.BannerAdHolder
import adholder.FeedAdHolder
import adholder.InterstitialAdHolder
import config.AppConfig
import callback.AdAbsentListener

class WidgetDetailFragment : BindingFragment<FragmentWidgetDetailBinding>(), ResourcePage {

    companion object {
        private const val SPAN_COUNT = 2

        private const val TAG = "WidgetDetailFragment"
    }

    private val widgetDetailViewModel by viewModels<WidgetDetailViewModel>()

    private var widgetAdapter: WidgetListAdapter? = null

    /**
     * Size comes from the position pattern alone, not from the item; for example 7 % 5 = 2 gives
     * MEDIUM, while 6 % 5 = 1 gives SMALL.
     */
    private val widgetSizeLookup = { position: Int ->
        if (isMediumPosition(position)) WidgetSize.MEDIUM else WidgetSize.SMALL
    }

    /**
     * Medium slots and items of view type 1 fill both spans of the grid row; the rest take one
     * span, so positions 0 and 1 share a row and positions 2, 3 and 4 each get a row of their own.
     */
    private val widgetSpanSizeLookup = { position: Int ->
        val isMed = widgetAdapter?.getItemViewType(position) == 1 || isMediumPosition(position)
        if (isMed) 2 else 1
    }

    private val onItemStateListener = object : WidgetSlotListener {
        // Adding a widget goes through the ad-based unlock flow, not straight to install.
        override fun addWidget(position: Int, widget: Widget) {
            unlockWidget(widget, position)
        }

        // Opens the install dialog, then reports the apply click with the same size that was
        // passed to the dialog.
        override fun removeWidget(position: Int, widget: Widget) {
            val size = widgetSizeLookup(position)
            installWidget(widget, size)
            widgetDetailViewModel.reportApplyClick(this@WidgetDetailFragment.activity?.intent, widget, size)
        }

        override fun getWidgetSize(position: Int): WidgetSize {
            return widgetSizeLookup(position)
        }
    }

    private fun installWidget(widget: Widget, size: WidgetSize) {
        // The extras are built from the hosting activity's intent and tagged with the pack's lock,
        // or with Lock.DEFAULT when no pack item is set; the size travels as its ordinal, which
        // the result listener in initObservers maps back.
        val extras = widgetDetailViewModel.buildWidgetParams(activity?.intent, widget, size)
        val item = widgetDetailViewModel.themePackItem
        val lock = item?.lock ?: Lock.DEFAULT
        TrackSpecs.applyUnlockType(extras, lock)
        val fragment = WidgetInstallFragment.newInstance(widget, size.ordinal, extras)
        fragment.showAllowingStateLoss(parentFragmentManager, "widget_install")
    }

    // In every group of five items, the last three are shown in medium size.
    private fun isMediumPosition(position: Int): Boolean {
        return position % 5 > 1
    }

    private fun unlockWidget(widget: Widget, position: Int) {
        val size = widgetSizeLookup(position)
        // The position is stored first so that onUnlockEnd knows which item to unlock after the ad
        // closes.
        widgetDetailViewModel.setCurrentUnlockItemPosition(position)
        if (InterstitialAdHolder.isReady()) {
            InterstitialAdHolder.show(requireActivity())
        } else {
            // With no ad ready, the item shows a loading state and the wait is recorded, so
            // onUnloadAdLoaded shows the ad as soon as it loads.
            widgetAdapter?.showItemLoading(position)
            widgetDetailViewModel.waitItemUnlock(position)
            InterstitialAdHolder.loadAd(requireActivity())
        }
        widgetDetailViewModel.reportUnlockClick(activity?.intent, widget, size)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the items after a subscription change, since a subscription changes what stays
        // locked.
        if (SubscribeManager.isSubscribed()) {
            widgetDetailViewModel.onSubscribeChange()
        }
        // Starts loading every ad holder on each resume, so that ads can be ready before the next
        // click.
        InterstitialAdHolder.loadAd(requireActivity())
        FeedAdHolder.loadAd(requireActivity())
        BannerAdHolder.loadAd(requireActivity())
        AdConfigParser.loadAd(requireActivity())
    }

    override fun getResourcePage(): FragmentActivity = requireActivity()

    override fun getUnlockAd(): InterstitialAd2 {
        return InterstitialAdHolder
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_widget_successfully)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The holders are shared objects that outlive this view, and each new view registers its
        // listeners again in initObservers, so each registration is removed here.
        InterstitialAdHolder.removeListener(adUnlockListener)
        FeedAdHolder.removeListener(adFeedListener)
    }

    private val adUnlockListener = object : AnalyticsRewardAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // Closing the ad unlocks the item only when isRewarded() reports a reward.
            onUnlockEnd(isRewarded())
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    private val adFeedListener = object : AdListener2 {

        override fun onLoaded(oid: String) {
            super.onLoaded(oid)
            // Each loaded feed ad is inserted into the list when the adapter has one available.
            loadFeedAd()
        }
    }

    private fun loadFeedAd() {
        runIfStarted {
            val ad = FeedAdHolder.getNativeAd()
            if (ad != null) {
                widgetAdapter?.insertFeedAd(ad)
            }
        }
    }

    private fun onUnloadAdLoaded() {
        runIfStarted {
            // When a click is waiting and the ad cannot be shown, every loading state is cleared;
            // the wait is closed in either case, so a later load does not pop up an ad unasked.
            if (widgetDetailViewModel.getHasWaitAd() && InterstitialAdHolder.show(this.requireActivity()).not()) {
                widgetAdapter?.closeAllItemLoading()
            }
            widgetDetailViewModel.closeWaitUnlock()
        }
    }

    private fun onUnlockEnd(result: Boolean) {
        // The wait is cleared before any check. A position of -1 means no item is pending, so
        // nothing is unlocked, reported or promoted.
        widgetDetailViewModel.closeWaitUnlock()
        val position = widgetDetailViewModel.getUnlockItemPosition()
        if (result && position != -1) {
            widgetAdapter?.unlockItemByPosition(position)
            // The item is read back from the adapter after the unlock, and the view model and
            // report are only updated when one exists at that position.
            val item = widgetAdapter?.getItemWidget(position)
            val size = widgetSizeLookup(position)
            if (item != null) {
                widgetDetailViewModel.unlockWidget(item)
                widgetDetailViewModel.reportUnlocked(activity?.intent, item, size)
            }
            PromoteDialogHelper.onUnlockPromote()
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "onUnlockEnd: position = $position")
        }
    }

    private fun onUnlockError() {
        runIfStarted {
            // A failed load clears all item loading states, because the pending item's ad will
            // never arrive.
            widgetAdapter?.closeAllItemLoading()
        }
        widgetDetailViewModel.closeWaitUnlock()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWidgetDetailBinding {
        return FragmentWidgetDetailBinding.inflate(inflater, container, false)
    }

    override fun applyResource() {

    }

    override fun unlockResource() {

    }


    private var onDownloadListener: ResourceDownloadListener? = null

    /**
     * Stores the listener only; no other code in this class reads it.
     */
    override fun setResourceListener(l: ResourceDownloadListener?) {
       onDownloadListener = l
    }

    override fun getEmbeddedAd(): BannerAd {
        return BannerAdHolder
    }

    override fun initObservers() {
        super.initObservers()
        FeedAdHolder.addListener(adFeedListener)
        InterstitialAdHolder.addListener(adUnlockListener)
        widgetDetailViewModel.items.observe(viewLifecycleOwner) { items ->
            widgetAdapter?.setList(items)
        }

        setFragmentResultListener("widget_install") { _, bundle ->
            val widget = bundle.getParcelable<Widget>("widget") ?: return@setFragmentResultListener
            val sizeIdx = bundle.getInt("widget_size")
            val size = WidgetSize.values().getOrNull(sizeIdx) ?: WidgetSize.SMALL
            widgetDetailViewModel.reportApplied(activity?.intent, widget, size)
        }
    }

    override fun initViews() {
        super.initViews()
        val fontPackDetailViewModel: ThemePackDetailViewModel by activityViewModels()
        // Without a pack item this returns before the adapter exists, so widgetAdapter stays null
        // and every adapter call above does nothing.
        val item = fontPackDetailViewModel.themePackItem ?: return
        widgetDetailViewModel.attach(item)
        widgetAdapter = WidgetListAdapter(requireActivity(), onItemStateListener)
        widgetAdapter?.setOnAdAbsentListener(object : AdAbsentListener {
            override fun onAdAbsent(position: Int) {
                // A missing feed ad triggers a new load, and adFeedListener inserts that ad once
                // it arrives.
                FeedAdHolder.loadAd(requireActivity())
            }
        })
        binding.widgetsRV.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = widgetSpanSizeLookup(position)
                }
            }
            adapter = widgetAdapter
            // Tells RecyclerView that item changes do not resize the list view itself.
            setHasFixedSize(true)
        }
    }
}
