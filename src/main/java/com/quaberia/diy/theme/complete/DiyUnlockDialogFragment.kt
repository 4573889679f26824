/*
 * Bottom sheet that lists DIY theme items to unlock and runs the unlock, save, download and apply
 * flow, mirroring state kept in a view model shared with the host activity. One of two factories
 * sets an argument that decides whether the sheet opens in plain unlock mode or goes straight to
 * the download state. Observers on the view model's data and events update the list adapter and
 * call refreshUnlockedView, which picks which of the count row, subscribe row, progress bar and
 * apply button are visible. Clicks go back to the view model or launch the subscribe or part-save
 * screen. The download start in initObservers reads type, which initViews sets, so it relies on
 * initViews running first.
 */
package com.quaberia.diy.theme.complete

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activityutil.ActivityLauncher
import diy.config.DiyUnlockRewarded
import config.AppConfig
import base.BindingBottomSheetDialogFragment
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.DialogDiyUnlockBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.diy.track.DiyThemeTracker
import app.util2.setOnSingleClickListener

class DiyUnlockDialogFragment : BindingBottomSheetDialogFragment<DialogDiyUnlockBinding>() {

    companion object {
        /**
         * Holds TYPE_UNLOCK or TYPE_DOWNLOAD. A missing bundle leaves type at its default, and a
         * bundle without this key reads as 0, so both cases fall back to TYPE_UNLOCK.
         */
        private const val KEY_TYPE = "key_type"
        const val TYPE_UNLOCK = 0
        const val TYPE_DOWNLOAD = 1

        fun newUnlockFragment() = DiyUnlockDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, TYPE_UNLOCK)
            }
        }

        /**
         * In download mode the sheet hides the action rows and shows the progress bar as soon as
         * its observers are set up.
         */
        fun newDownloadFragment() = DiyUnlockDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, TYPE_DOWNLOAD)
            }
        }
        private const val TAG = "UnlockForActivityDialog"
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogDiyUnlockBinding.inflate(layoutInflater, container, false)

    /**
     * Scoped to the activity, so the unlock state outlives this sheet and is shared with anything
     * else in that activity.
     */
    private val viewModel: DiyUnlockSharedViewModel by activityViewModels()
    /**
     * Null until initViews builds it, so calls made earlier through ?. do nothing.
     */
    private var listAdapter: DiyUnlockListAdapter? = null
    private var type: Int = TYPE_UNLOCK

    /** Whether this sheet's dialog is on screen. */
    val isDialogShowing: Boolean
        get() = dialog?.isShowing == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()
        initDataObservers()
        initViewListeners()
        // Draws the current state straight from unlockItems' value. If no list is set yet, nothing
        // changes until the observer delivers one.
        refreshUnlockedView()
        // Runs after the refresh, so the progress state replaces whatever controls the refresh
        // chose.
        if (type == TYPE_DOWNLOAD) {
            onStartDownload()
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            type = it.getInt(KEY_TYPE)
        }
        initUnlockListView()
    }

    @SuppressLint("SetTextI18n")
    private fun initDataObservers() {
        viewModel.unlockItems
            .observe(viewLifecycleOwner) {
                setUnlockListView(it)
            }
        viewModel.startDownloadEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                onStartDownload()
            }
        )
        viewModel.downloadFailed
            .observe(viewLifecycleOwner) {
                onSaveThemeFailed()
            }
        viewModel.downloadSuccessful
            .observe(viewLifecycleOwner) {
                onSaveThemeSuccessful()
            }
        viewModel.downloadingProgress
            .observe(viewLifecycleOwner) {
                // Values outside 0..100 are ignored. For example, -1 or 150 leaves the bar where
                // it was.
                if (it in 0..100) {
                    binding.proDownload.progressDownload.progress = it
                }
            }
        viewModel.showItemAdLoadingEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                listAdapter?.showAdLoading(it)
            }
        )
        viewModel.unlockedItemEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                setUnlockedItemState(it)
            }
        )
    }

    private fun initUnlockListView() {
        val context = requireActivity()
        binding.proDownload.apply {
            progressText.text = getString(R.string.diy_save_theme_progress_text)
            // The progress block starts hidden and appears only in onStartDownload.
            ViewVisibilityUtils.hide(root)
        }
        listAdapter = DiyUnlockListAdapter(
            context,
            object : DiyUnlockClickListener {
                override fun onItemClick(item: DiyUnlockItem) {
                    onUnlockByItem(item)
                }
            }
        )
        binding.recyclerList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // With no item animator, per-item changes such as ad loading or an unlocked state
            // redraw at once, without the default change animation.
            itemAnimator = null
            adapter = listAdapter
        }
    }

    private fun initViewListeners() {
        // The count row saves the theme with only the items unlocked so far.
        binding.llUnlockNumber.setOnClickListener {
            onPartSaveTheme()
        }
        // The view model is told first, then the subscribe screen opens. A changed subscription is
        // picked up in onResume when the user comes back.
        binding.llUnlockVip.setOnClickListener {
            viewModel.onClickSubscribe()
            val extra = DiyThemeTracker.createUnlockSpec()
            val context = requireActivity()
            val intent = SubscribeActivity.createIntent(context, extra)
            ActivityLauncher.launch(this, intent)
        }
        binding.btnApply.setOnSingleClickListener {
            onApply()
        }
    }

    private fun onApply() {
        viewModel.applyResourceEvent()
        // Reads unlockType and unlockedArrays before the sheet is dismissed.
        DiyThemeTracker.trackUnlockApply(viewModel.unlockType, viewModel.unlockedArrays)
        // Allows dismissal even after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onPartSaveTheme() {
        // Does nothing unless the view model reports that a save is possible.
        if (!viewModel.hasCanSaveTheme()) {
            return
        }
        viewModel.closeWaitUnlock()
        val context = requireActivity()
        val intent = viewModel.createPartIntent(context)
        ActivityLauncher.launch(this, intent)
        DiyThemeTracker.setUnlockCount(viewModel.getUnlockedSize())
        DiyThemeTracker.trackUnlockSave(
            viewModel.getUnlockedSize(),
            viewModel.unlockedArrays
        )
    }

    private fun onSaveThemeFailed() {
        Toast.makeText(requireContext(), R.string.error_custom_theme_save, Toast.LENGTH_SHORT).show()
        // realBinding may be null, so this block is skipped when there is no binding. Afterwards
        // refreshUnlockedView picks the controls again for the current unlock count.
        realBinding?.apply {
            ViewVisibilityUtils.hide(proDownload.root)
            tvUnlockTitle.text = getString(R.string.error_custom_theme_save)
            refreshUnlockedView()
        }
    }

    private fun onSaveThemeSuccessful() {
        ViewVisibilityUtils.hide(binding.llUnlockVip)
        ViewVisibilityUtils.hide(binding.llUnlockNumber)
        ViewVisibilityUtils.hide(binding.proDownload.root)
        ViewVisibilityUtils.show(binding.btnApply)
    }

    private fun onStartDownload() {
        // The view model is told to close any pending unlock and every enabled item unlock before
        // the progress bar replaces all three action controls.
        viewModel.closeWaitUnlock()
        viewModel.closeAllEnabledItemUnlock()
        ViewVisibilityUtils.hide(binding.btnApply)
        ViewVisibilityUtils.hide(binding.llUnlockVip)
        ViewVisibilityUtils.hide(binding.llUnlockNumber)
        ViewVisibilityUtils.show(binding.proDownload.root)
    }

    private fun onUnlockByItem(item: DiyUnlockItem) {
        // Taps on items whose enabledUnlock is false are dropped here and never reach the view
        // model.
        if (!item.enabledUnlock) {
            return
        }
        viewModel.unlockByItem(item)
    }

    /**
     * Chooses one of three states when a list is present. If every item is unlocked, only apply
     * shows. If none is, only subscribe shows. Otherwise the count and subscribe rows both show.
     * For example, with 5 items and 2 unlocked, the count row reads "2" next to the subscribe row.
     * With a null list, nothing changes.
     */
    private fun refreshUnlockedView() {
        viewModel.unlockItems.value?.let {
            // count is used only in the debug log.
            val count = it.size
            val unlockedSize = viewModel.getUnlockedSize()
            if (AppConfig.DEV) {
                Log.i(TAG, "refreshUnlockedView: count = $count , unlockedSize = $unlockedSize")
            }

            // The all-unlocked check comes first and returns, so the count-based branches below
            // never override the apply state.
            if (viewModel.hasUnlockAllItem()) {
                ViewVisibilityUtils.hide(binding.llUnlockNumber)
                ViewVisibilityUtils.hide(binding.proDownload.root)
                ViewVisibilityUtils.hide(binding.llUnlockVip)
                ViewVisibilityUtils.show(binding.btnApply)
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_complete)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_complete_text)
                return
            }

            if (unlockedSize < 1) {
                ViewVisibilityUtils.hide(binding.llUnlockNumber)
                ViewVisibilityUtils.hide(binding.proDownload.root)
                ViewVisibilityUtils.hide(binding.btnApply)
                ViewVisibilityUtils.show(binding.llUnlockVip)
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_start)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_start_text)

            } else {
                ViewVisibilityUtils.hide(binding.proDownload.root)
                ViewVisibilityUtils.hide(binding.btnApply)
                binding.tvUnlockedNumber.text = unlockedSize.toString()
                ViewVisibilityUtils.show(binding.llUnlockNumber)
                ViewVisibilityUtils.show(binding.llUnlockVip)
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_progress)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_start_text)
            }
        }
    }

    private fun setUnlockListView(list: List<DiyUnlockItem>) {
        listAdapter?.setData(list)
        // The controls are recomputed after every new list, since the number of unlocked items may
        // have changed.
        refreshUnlockedView()
    }

    private fun setUnlockedItemState(pair: Pair<Int, Boolean>) {
        // The Int and Boolean go to the adapter unchanged, then the controls are recomputed
        // because the unlocked count may have moved.
        listAdapter?.setUnlockItemState(pair.first, pair.second)
        refreshUnlockedView()
    }

    override fun onDestroyView() {
        // Clears item loading and any pending unlock in the shared view model before the view goes
        // away.
        viewModel.clearAllItemLoading()
        viewModel.closeWaitUnlock()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A rewarded ad is loaded on every resume, including the return from the subscribe screen.
        DiyUnlockRewarded.INSTANCE.loadAd(requireActivity())
        // The view model is notified only when the user is VIP and the subscription has changed.
        if (SubscribeManager.isVip() && SubscribeManager.hasSubscriptionChanged()) {
            viewModel.updateSubscribeChangedEvent()
        }
    }
}
