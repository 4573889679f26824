/*
 * A bottom sheet that lists highlight items to unlock and keeps its header, buttons and progress
 * bar in step with an activity-scoped HighlightDetailViewModel. Items are unlocked by tapping a
 * row, by the "next" control or by subscribing. Each unlock reported by the view model updates its
 * row, then saves that item to the gallery; if the gallery permission is missing, the item's url
 * is parked and saved once the permission is granted. The save-all button shows a progress bar and
 * waits for the view model's success or failure signal to pick the final layout.
 */
package com.bralerix.app.ui.ins.unlock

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
import cd.HighlightUnlockAd
import app.diy.track.DiyThemeTracker
import track.GalleryPermissions
import app.util2.hasAllPermissions
import base.BindingBottomSheetDialogFragment
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogHighlightUnlockBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import config.AppConfig

class HighlightUnlockDialogFragment : BindingBottomSheetDialogFragment<DialogHighlightUnlockBinding>() {

    /**
     * Scoped to the host activity, so this dialog reads and changes the same unlock state as the
     * screen that opened it.
     */
    private val viewModel: HighlightDetailViewModel by activityViewModels()

    private var listAdapter: HighlightUnlockListAdapter? = null
    private var permissionBridge: GalleryPermissionRequester? = null
    /**
     * Together with pendingSaveUrl this holds one parked save, so a second unlock before the
     * permission answer replaces the first url.
     */
    private var hasPendingSave: Boolean = false
    private var pendingSaveUrl: String = ""

    companion object {
        private const val TAG = "HighlightUnlockDialog"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHighlightUnlockBinding {
        return DialogHighlightUnlockBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initUnlockListView()
    }

    override fun initObservers() {
        super.initObservers()
        // With no activity no requester is created, and a later requestPermission call through the
        // null-safe reference does nothing.
        activity?.let {
            // Registered by this fragment, whose view is still being created; on grant it retries
            // the parked save.
            permissionBridge = GalleryPermissionRequester(it, this).apply {
                setOnGrantedListener { onSavePendingItem() }
            }
        }
        // Every new list replaces the adapter data and recomputes the header, counts and buttons.
        viewModel.unlockItems.observe(viewLifecycleOwner) {
            setUnlockView(it)
        }
        viewModel.showItemAdLoadingEvent.observe(
            viewLifecycleOwner,
            EventObserver { type ->
                listAdapter?.showAdLoading(type)
            }
        )
        viewModel.unlockedItemEvent.observe(
            viewLifecycleOwner,
            EventObserver(::setUnlockedItemState)
        )
        viewModel.saveItemStateEvent.observe(
            viewLifecycleOwner,
            EventObserver(::saveItemState)
        )
        viewModel.downloadFailed.observe(viewLifecycleOwner) {
            onSaveAllItemFailed()
        }
        viewModel.downloadSuccessful.observe(viewLifecycleOwner) {
            onSaveAllItemSuccessful()
        }
        // Values outside 0..100 are dropped, so an emitted -1 leaves the bar where it was.
        viewModel.downloadingProgress.observe(viewLifecycleOwner) { progress ->
            if (progress in 0..100) {
                binding.proDownload.progressDownload.progress = progress
            }
        }

        binding.llUnlockVip.setOnClickListener {
            val spec = DiyThemeTracker.createUnlockSpec()
            ActivityLauncher.launch(
                this,
                SubscribeActivity.createIntent(
                    requireActivity(),
                    spec
                )
            )
        }
        binding.llUnlockNext.setOnClickListener {
            viewModel.unlockByNext()
        }
        binding.btnOk.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnDownload.setOnClickListener {
            onSaveAllItems()
        }
        // Covers the case where the list already exists; if it is still null the refresh returns
        // at once and the unlockItems observer redraws later.
        refreshUnlockedView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the subscription screen, so an ad load is
        // requested each time.
        HighlightUnlockAd.loadAd(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    /**
     * Clears the parked save so a later permission grant finds no url and only resets the flag.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hasPendingSave = false
        pendingSaveUrl = ""
    }

    private fun initUnlockListView() {
        val activity = requireActivity()
        val progressBinding = binding.proDownload
        progressBinding.progressText.setText(getString(R.string.downloading))
        progressBinding.root.hide()
        listAdapter = HighlightUnlockListAdapter(activity).apply {
            onUnlockClick = { onItemUnlock(it) }
        }
        binding.recyclerList.run {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // With no item animator, rows whose unlock state changes redraw without an animation.
            itemAnimator = null
            adapter = listAdapter
        }
    }

    private fun onItemUnlock(item: HighlightUnlockItem) {
        viewModel.unlockByItem(item)
    }

    private fun onSaveAllItemFailed() {
        Toast.makeText(requireContext(), R.string.error_custom_theme_save, Toast.LENGTH_LONG).show()
        // Goes through the nullable binding so a failure reported after the view is gone changes
        // nothing on screen.
        realBinding?.run {
            btnDownload.show()
            tvUnlockTitle.setText(getString(R.string.error_custom_theme_save))
            proDownload.root.hide()
            btnOk.hide()
            llUnlockGroup.hide()
        }
    }

    private fun onSaveAllItemSuccessful() {
        realBinding?.run {
            btnOk.show()
            tvUnlockTitle.setText(getString(R.string.highlight_detail_unlock_complete))
            btnDownload.hide()
            binding.proDownload.root.hide()
            llUnlockGroup.hide()
        }
    }

    /**
     * Only download progress stays visible; downloadSuccessful or downloadFailed later swaps in
     * the OK button or the retry state.
     */
    private fun onSaveAllItems() {
        binding.proDownload.root.show()
        binding.btnDownload.hide()
        binding.llUnlockGroup.hide()
        binding.btnOk.hide()
        val activity = requireActivity()
        viewModel.saveAllItems(activity.applicationContext)
    }

    // Saves the item that was waiting for the gallery permission.
    private fun onSavePendingItem() {
        // Needs both a flag and a url; if the url is empty, only the flag is reset and nothing is
        // saved.
        if (hasPendingSave && pendingSaveUrl.isNotEmpty()) {
            val activity = requireActivity()
            viewModel.saveItemToGallery(activity, pendingSaveUrl)
            hasPendingSave = false
            pendingSaveUrl = ""
        } else {
            hasPendingSave = false
        }
    }

    private fun refreshUnlockedView() {
        // Returns before touching any view when the list has not been loaded; count is the total
        // number of items.
        val count = viewModel.unlockItems.value?.size ?: return
        val unlockedSize = viewModel.getUnlockedSize()
        if (AppConfig.DEV) {
            Log.i(TAG, "refreshUnlockedView: count = $count , unlockedSize = $unlockedSize")
        }
        val titleId: Int
        // Subscribers get the completed title and the save-all button whatever each item's own
        // unlock state is.
        if (SubscribeManager.isSubscribed()) {
            titleId = R.string.highlight_detail_unlock_complete
            binding.btnDownload.show()
            binding.llUnlockGroup.hide()
            binding.btnOk.hide()
            binding.proDownload.root.hide()
            binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_complete)
        } else {
            // Without a subscription, having every item unlocked shows only OK, so save-all is
            // offered only on the subscribed path.
            if (viewModel.hasUnlockAllItem()) {
                titleId = R.string.highlight_detail_unlock_complete
                binding.btnOk.show()
                binding.llUnlockGroup.hide()
                binding.proDownload.root.hide()
                binding.btnDownload.hide()
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_complete)
            } else {
                titleId = R.string.diy_unlock_title_start_text
                // With 2 of 5 items unlocked, the next control reads "2/5" and the in-progress
                // icon is shown.
                if (unlockedSize >= 1) {
                    binding.llUnlockGroup.show()
                    binding.proDownload.root.hide()
                    binding.btnDownload.hide()
                    binding.btnOk.hide()
                    val str = "$unlockedSize/$count"
                    binding.llUnlockNext.content = str
                    binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_progress)
                } else {
                    binding.llUnlockGroup.show()
                    binding.proDownload.root.hide()
                    binding.btnDownload.hide()
                    binding.btnOk.hide()
                    // With nothing unlocked yet, the control shows the unlock-all text and the
                    // starting icon.
                    binding.llUnlockNext.content = getString(R.string.unlock_all)
                    binding.ivUnlockState.setImageResource(R.drawable.ic_highlight_unlock_start)
                }
            }
        }
        binding.tvUnlockTitle.setText(getString(titleId))
    }

    private fun saveItemState(t: Pair<String, Boolean>) {
        // The url is ignored here; only the success flag chooses between the saved toast and the
        // error toast.
        val (_, state) = t
        val (activity, tips) = if (state) {
            requireActivity() to R.string.highlight_saved_toast_text
        } else {
            requireContext() to R.string.error_custom_theme_save
        }
        Toast.makeText(activity, tips, Toast.LENGTH_LONG).show()
    }

    private fun setUnlockView(list: List<HighlightUnlockItem>) {
        listAdapter?.setData(list)
        refreshUnlockedView()
    }

    /**
     * Marks the matching row through the adapter and refreshes the header first, so the count is
     * already up to date when the save starts.
     */
    private fun setUnlockedItemState(t: Pair<String, Boolean>) {
        val (url, state) = t
        listAdapter?.setUnlockItemState(url, state)
        refreshUnlockedView()
        if (state) {
            val context = requireActivity().applicationContext
            // If every required gallery permission is held, the item is saved right away;
            // otherwise its url is parked and the requester's grant callback runs
            // onSavePendingItem.
            if (hasAllPermissions(context, GalleryPermissions.required())) {
                viewModel.saveItemToGallery(context, url)
            } else {
                hasPendingSave = true
                pendingSaveUrl = url
                permissionBridge?.requestPermission()
            }
        }
    }
}
