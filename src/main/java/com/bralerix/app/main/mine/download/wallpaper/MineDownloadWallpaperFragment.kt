/*
 * Shows downloaded wallpapers in a grid backed by DownloadedWallpaperViewModel, followed by
 * recommended theme packs and a find-more footer. Observers route the adapter's click and delete
 * events to a set-as sheet, a pack preview, MainActivity and MinePageTracker calls, and reload the
 * list whenever LocalDataSource posts an update. The EditableBindingFragment hooks toEditStatus
 * and confirmEdit switch the adapter into and out of edit mode.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.detail.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.FragmentMineWallpaperBinding
import com.wallo.util.EventObserver

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.data.source.LocalDataSource
import app.track.MinePageTracker
import app.util2.setOnSingleClickListener

class MineDownloadWallpaperFragment : EditableBindingFragment<FragmentMineWallpaperBinding>() {

    private val adapter = WallpaperAdapter()
    private val viewModel by viewModels<DownloadedWallpaperViewModel>()

    override fun confirmEdit() {
        adapter.disableEditMode()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineWallpaperBinding =
        FragmentMineWallpaperBinding.inflate(inflater, container, false)

    override fun initObservers() {
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            val isEmpty = items.isEmpty()
            binding.statusPage.isVisible = isEmpty
        }
        // The empty-state page opens MainActivity with the same argument as the FindMore footer.
        binding.statusPage.setOnSingleClickListener {
            startActivity(MainActivity.newIntent(requireActivity(), 2))
        }
        // Dispatches on the clicked item's type; only the recommended-pack branch records a
        // tracker click here.
        adapter.itemClickEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is WallContent -> {
                    val spec = MinePageTracker.createMineSpec(2, 2, it.title, it.key)
                    WallpaperSetAsFragment.create(it, spec).showAllowingStateLoss(childFragmentManager, "set_as")
                }
                is ThemePackItem -> {
                    ThemePackPreviewActivity.start(requireActivity(), it, "my_wallpaper_recommend")
                    MinePageTracker.trackRecommendClick(MinePageTracker.createMineSpec(2, 2, it.title, it.key, tp = it.title))
                }
                is FindMore -> {
                    startActivity(MainActivity.newIntent(requireActivity(), 2))
                }
            }
        })
        adapter.itemDeleteEvent.observe(viewLifecycleOwner, EventObserver {
            // The confirm callback gets no item argument; onDeleteConfirmed reads it back from
            // itemDeleteEvent once the user confirms.
            confirmDelete(onDeleteConfirmed)
            val spec = MinePageTracker.createMineSpec(2, 2, it.title, it.key)
            // This records the delete tap; the confirmed delete is tracked separately in
            // onDeleteConfirmed.
            MinePageTracker.trackDeleteClick(spec)
        })
        LocalDataSource.updateEvent.observe(viewLifecycleOwner, EventObserver {
            // Each update re-runs localData, rebuilding the whole list including the
            // recommendation block.
            viewModel.localData()
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll callbacks can still arrive once the fragment is no longer added; the
                // check stops them from changing the tracker flag then.
                if (!isAdded) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    // GridLayoutManager extends LinearLayoutManager, so this branch also covers
                    // the grid.
                    if (layoutManager is LinearLayoutManager) {
                        val pos = layoutManager.findFirstVisibleItemPosition()
                        if (pos >= 0) {
                            // The flag becomes true only when the first visible row's view type
                            // differs from R.layout.wallpaper_list_item; onDestroy resets it to
                            // false.
                            MinePageTracker.hasWallpaper = adapter.getItemViewType(pos) != R.layout.wallpaper_list_item
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Section titles and the find-more footer take the whole row
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                // Wallpapers and packs take one span each, so they share rows.
                return if (item is String || item is FindMore) 2 else 1
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the tracker flag so its value does not outlast this screen.
        MinePageTracker.hasWallpaper = false
    }

    override fun toEditStatus() {
        adapter.enableEditMode()
    }

    /**
     * Takes the wallpaper from the last delete event (already handled by its observer, so it is
     * peeked), so the delete applies to the item whose delete was clicked.
     */
    private val onDeleteConfirmed: () -> Unit = {
        adapter.itemDeleteEvent.value?.peekContent()?.also {
            // The adapter is not changed here; the shown list only changes when localData runs
            // again.
            viewModel.deleteWallpaper(it)
            val spec = MinePageTracker.createMineSpec(2, 2, it.title, it.key)
            MinePageTracker.trackDelete(spec)
        }
    }
}
