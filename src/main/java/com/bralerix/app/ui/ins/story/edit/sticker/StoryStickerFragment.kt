/*
 * Hosts the sticker picker in a bottom sheet. Sticker groups from the activity-scoped
 * StoryStickerViewModel fill a tabbed ViewPager, and each tab shows its group's thumbnail. A
 * sticker tap comes back through StoryStickerTabPagerAdapter to onClickSticker, which passes it to
 * the view model only once that sticker is downloaded. Hiding the sheet calls exitSticker, so the
 * view model receives both picks and exits from this screen.
 */
package com.bralerix.app.ui.ins.story.edit.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentSelreTraStickerBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class StoryStickerFragment:BindingFragment<FragmentSelreTraStickerBinding>(),
    StoryStickerTabPagerAdapter.OnStickerClickListener {

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Scoped to the activity, so this fragment shares one instance, and the groups it has already
     * loaded, with the rest of that activity.
     */
    private val stickerViewModel:StoryStickerViewModel by activityViewModels()
    /**
     * Created together with the fragment, which acts as the adapter's sticker click listener.
     */
    private val pagerAdapter = StoryStickerTabPagerAdapter(this)

    override fun initObservers() {
        stickerViewModel.apply {
            loading.observe(this@StoryStickerFragment) { loading ->
                binding.progressBar.isVisible = loading
            }

            stickerGroupList.observe(this@StoryStickerFragment){ stickerList ->
                pagerAdapter.setStickerGroup(stickerList)
            }
        }
    }

    override fun initViews() {
        binding.apply {
            // An empty listener still makes the root clickable, so taps on empty space are
            // consumed here and do not reach views behind the fragment.
            root.setOnClickListener {
            }
            pager.adapter = pagerAdapter
            // If a group or its thumbUrl is null, the tab keeps its inflated custom view with no
            // icon loaded.
            TabLayoutMediator(tabLayout, pager){tab, position ->
                tab.setCustomView(R.layout.tab_ins_story_sticker)
                val ivGroupIcon: ImageView? = tab.customView?.findViewById(R.id.ivGroupIcon)
                ivGroupIcon?.let { iv ->
                    pagerAdapter.getStickerGroup(position)?.thumbUrl?.let { iconUrl ->
                        Glide.with(iv)
                            .load(iconUrl)
                            .placeholder(R.drawable.ic_story_sticker_tab_placeholder)
                            .into(iv)
                    }
                }

            }.attach()

            // BottomSheetBehavior.from throws when bottomSheet carries no BottomSheetBehavior in
            // its CoordinatorLayout params. In that case bottomSheetBehavior stays null and the
            // sheet has no hide-to-exit callback.
            bottomSheetBehavior = try {
                BottomSheetBehavior.from(binding.bottomSheet).apply {
                    // With skipCollapsed and isHideable both set, dragging down from expanded goes
                    // straight to hidden instead of stopping at the peek height.
                    skipCollapsed = true
                    isHideable = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                    addBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Only the hidden state ends the picker. Dragging and every other
                            // state change are ignored.
                            if(newState == BottomSheetBehavior.STATE_HIDDEN){
                                stickerViewModel.exitSticker()
                            }
                        }
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    })
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onClickSticker(sticker: ResStickerElement,stickerGroup:ResStickerItem) {
        // A sticker that is not yet downloaded only gets a short toast, and the tap is not queued
        // for later.
        if(sticker.isDownloaded) {
            stickerViewModel.pickSticker(sticker,stickerGroup)
        }else{
            Toast.makeText(binding.root.context, "sticker loading",Toast.LENGTH_SHORT).show()
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentSelreTraStickerBinding {
        return FragmentSelreTraStickerBinding.inflate(inflater, group, false)
    }

    companion object {
        private const val EXTRA_LAYER_ID = "extra_layer_id"
    }
}
