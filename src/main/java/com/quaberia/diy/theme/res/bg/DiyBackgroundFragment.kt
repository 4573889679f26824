/*
 * Shows a grid of downloadable backgrounds plus gallery and camera actions, and reports the chosen
 * image to onResChangedListener. Grid clicks either re-send an already downloaded selection, open
 * an unlock dialog for locked items, or ask the view model to download. The download result
 * arrives through the view model's downloadItems and is turned into a selection. The last
 * selection's URL and local path are saved to a Bundle and restored when the list is next set.
 */
package com.quaberia.diy.theme.res.bg

import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import activityutil.ViewModelFactories
import imagepicker.ImageBridge
import app.diy.track.DiyThemeTracker
import app.util2.uriToString
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.isFree
import app.track.lockTag
import com.bralerix.app.ui.subscribe.SubscribeManager
import kotlin.math.abs

class DiyBackgroundFragment : DiyResBaseFragment() {

    companion object {
        private const val TAG = "DiyBackgroundFragment"
        private const val LAST_SELECT_URL = "last_select_url"
        private const val LAST_SELECT_LOCAL_PATH = "last_select_local_path"

        fun newInstance(): DiyBackgroundFragment {
            return DiyBackgroundFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Created in initViews, so it must not be touched before the view exists.
     */
    private lateinit var backgroundAdapter: BackgroundAdapter
    private var imageBridge: ImageBridge? = null
    /**
     * Kept after the dialog is shown, so a finished download can notify it.
     */
    private var unlockFragment: DiyBackgroundUnlockFragment? = null

    private val viewModel: BackgroundViewModel by viewModels(
        factoryProducer = { ViewModelFactories.create(this) }
    )

    /**
     * Both restored values must be non-empty for setBackgroundList to reselect an item.
     */
    private var lastSelectUrl: String = ""
    private var lastSelectLocalPath: String = ""

    private inner class OnActivityResultCallback : ImageBridge.ImageCallback {
        override fun onImageResult(imageUri: Uri?) {
            onGetLocalImageResult(imageUri)
        }
    }

    override fun initObservers() {
        super.initObservers()
        imageBridge = ImageBridge(this).apply {
            setup("Diy", OnActivityResultCallback())
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(it)
        }
        viewModel.backgrounds.observe(viewLifecycleOwner) {
            setBackgroundList(it)
        }

        // A result already held when observing starts belongs to an earlier view and is not replayed.
        val heldResult = viewModel.downloadItems.value
        viewModel.downloadItems.observe(viewLifecycleOwner) {
            if (it !== heldResult) onDownloadItems(it)
        }

        applyRetry {
            viewModel.retry()
        }
    }

    override fun initViews() {
        super.initViews()
        val hostActivity = requireActivity()
        backgroundAdapter = BackgroundAdapter(hostActivity)
        backgroundAdapter.setOnItemClick {
            onItemClick(it)
        }
        // With a span count of 4, action rows fill all 4 spans and each background tile takes 1,
        // giving four tiles per row.
        val gridLayoutManager = GridLayoutManager(hostActivity, getSpaceCount())
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view types 0 and 3 take the full row
                val isUpperFunc = backgroundAdapter.getItemViewType(position).run {
                    this == 0 || this == 3
                }
                return if (isUpperFunc) getSpaceCount() else 1
            }
        }
        binding.recyclerList.run {
            val spaceHorizontal =
                resources.getDimensionPixelSize(R.dimen.diy_res_background_padding_horizontal)
            val spaceBottom =
                resources.getDimensionPixelSize(R.dimen.diy_res_content_padding_bottom)
            setPadding(spaceHorizontal, 0, spaceHorizontal, spaceBottom)
            layoutManager = gridLayoutManager
            itemAnimator = null
            adapter = backgroundAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only forward scrolls that are larger than scrollSlop reach the listener;
                    // backward scrolls are ignored.
                    if (abs(dy) > scrollSlop && dy > 0) {
                        onResChangedListener?.onScrollingUp(dy)
                    }
                    // For example, with 10 attached children, a last visible position of 40 and 50
                    // items, 10 + 40 = 50 ≥ 50, so the next page is requested. This can fire on
                    // several scroll events near the end.
                    val pastCount =
                        gridLayoutManager.childCount + gridLayoutManager.findLastVisibleItemPosition()
                    if (pastCount >= gridLayoutManager.itemCount) {
                        // Posting moves the load out of the scroll callback, so the adapter is not
                        // changed while the RecyclerView is scrolling.
                        binding.recyclerList.post {
                            viewModel.loadMore()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }
    }

    private fun onItemClick(item: Item) {
        when (item) {
            is BackgroundActionItem -> {
                // Action type 0 opens the gallery and type 1 opens the camera. Any other type does
                // nothing.
                when (item.type) {
                    0 -> {
                        openGallery()
                        DiyThemeTracker.trackPhotoClick()
                    }
                    1 -> {
                        openCamera()
                        DiyThemeTracker.trackCameraClick()
                    }
                }
            }
            is DiyBackgroundItem -> {
                onBackgroundItemClick(item)
                DiyThemeTracker.trackResourceClick(4, item.groupTitle, item.title, lockTag(item.lock))
            }
        }
    }

    private fun onBackgroundItemClick(item: DiyBackgroundItem) {
        // An item that is already selected and has a local file skips downloading, and its
        // selection is sent again with the preview flag set.
        if (item.hasSelect && item.imageLocalUri.isNotEmpty()) {
            val url = item.diyContent.resourceURL
            val shouldShowPreview = true
            onResChangedListener?.onSelectBgItem(
                item.imageLocalUri.toUri(),
                url ?: "",
                item.lock,
                shouldShowPreview
            )
            return
        }
        val isUnlock = item.isUnlocked()
        // The dialog is skipped when any of the following holds: the lock is free, the user is
        // subscribed, or the item was unlocked before.
        if (!item.lock.isFree() && !SubscribeManager.isSubscribed() && !isUnlock) {
            //没解锁
            showUnlockDialogFragment(item)
            return
        }
        // The spinner is shown first; the view model then delivers its result through
        // downloadItems, which leads to onDownloadItems.
        backgroundAdapter.showDownloadLoading(item)
        viewModel.onBgItemClick(item)
    }

    private fun onDownloadItems(result: BgDownloadResult) {
        val imageUri = result.imgLocalUri
        val resourceURL = result.downloadUrl
        // The item is matched by its local path and URL before being read back, so its lock
        // reflects the new selection. If nothing matches, Lock.DEFAULT is used.
        backgroundAdapter.selectItem(uriToString(imageUri), resourceURL, false)
        // This is a no-op if no unlock dialog was ever created.
        unlockFragment?.onDownloaded()
        val item = backgroundAdapter.getSelectBackgroundItem()
        onResChangedListener?.onSelectBgItem(
            imageUri,
            resourceURL,
            item?.lock ?: Lock.DEFAULT,
            result.hasShowPreview
        )
    }

    private fun onUnlockTaskLoaded(item: DiyBackgroundItem) {
        backgroundAdapter.showDownloadLoading(item)
        // The unlock is recorded before the download starts, so a later tap on this item passes
        // the lock check.
        viewModel.unlockBackgroundItem(item)
        viewModel.onBgItemClick(item)
    }

    private fun onGetLocalImageResult(imageUri: Uri?) {
        // A null URI ends here, leaving the selection unchanged.
        imageUri ?: return
        // A local image has no resource URL, so an empty string and Lock.DEFAULT are sent.
        onResChangedListener?.onSelectBgItem(imageUri, "", Lock.DEFAULT, true)
        // Grid selection is cleared, because the picked photo now replaces any downloaded
        // background.
        backgroundAdapter.deselectAll()
        DiyThemeTracker.trackLocalImageResult(4)
    }

    private fun openGallery() {
        imageBridge?.openGallery(true)
    }

    private fun openCamera() {
        imageBridge?.openCamera(true)
    }

    override fun onDestroy() {
        imageBridge?.release()
        super.onDestroy()
    }

    private fun setBackgroundList(list: List<Item>) {
        backgroundAdapter.setList(list)
        //重置上次选中的数据
        if (lastSelectUrl.isNotEmpty() && lastSelectLocalPath.isNotEmpty()) {
            // Posting lets the adapter finish applying the new list before the item is looked up
            // by path and URL.
            binding.recyclerList.post {
                backgroundAdapter.selectItem(lastSelectLocalPath, lastSelectUrl, false)
            }
        }
    }

    override fun onRecoverLastItem(argument: Bundle?) {
        // A null Bundle or a missing key leaves both fields empty, so no reselection happens.
        lastSelectUrl = argument?.getString(LAST_SELECT_URL, "") ?: ""
        lastSelectLocalPath = argument?.getString(LAST_SELECT_LOCAL_PATH, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // If the view model has no current selection, nothing is written to outState.
        val item = viewModel.getCurrentSelectItem() ?: return
        outState.putString(LAST_SELECT_URL, item.diyContent.resourceURL ?: "")
        outState.putString(LAST_SELECT_LOCAL_PATH, item.imageLocalUri)
    }

    private fun showUnlockDialogFragment(item: DiyBackgroundItem) {
        val fm = parentFragmentManager
        // The listener is bound to this fragment's lifecycle and captures this particular item.
        // Clearing it after the first result means the next dialog registers its own item.
        fm.setFragmentResultListener("request_code_unlock", this) { _, _ ->
            this.onUnlockTaskLoaded(item)
            parentFragmentManager.clearFragmentResultListener("request_code_unlock")
        }
        unlockFragment = DiyBackgroundUnlockFragment.newInstance(item)
        // State loss is allowed, so the dialog can be shown even after the host's state has been
        // saved.
        unlockFragment?.showAllowingStateLoss(parentFragmentManager, "DiyBackgroundUnlockFragment")
    }
}
