/*
 * Shows emoji groups in a bottom sheet, with one pager page and one icon tab for each group. Picks
 * and dismissal go to a StoryEmojiViewModel shared at activity scope. Group lists flow from
 * emojiGroupList into the pager adapter, and the tabs read their icons back through getEmojiGroup.
 * The adapter calls onClickEmoji, which forwards to pickEmoji, and the sheet reaching the hidden
 * state sends exitEmoji(true).
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentSelreTraEmojiBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class StoryEmojiFragment: BindingFragment<FragmentSelreTraEmojiBinding>(), StoryEmojiTabPagerAdapter.OnEmojiClickListener {
    /**
     * Scoped to the host activity, so any fragment or activity that asks for this type gets this
     * same instance and its LiveData.
     */
    private val emojiViewModel by activityViewModels<StoryEmojiViewModel>()
    /**
     * Built once for each fragment instance, so the same adapter is reattached if the view is
     * recreated; it reports emoji clicks back to this fragment.
     */
    private val pagerAdapter =  StoryEmojiTabPagerAdapter(this)
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelreTraEmojiBinding {
        return FragmentSelreTraEmojiBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val selectedTabColor = Color.parseColor("#CEB5FF")
        val textColor = Color.parseColor("#8A000000")
        binding.root.setOnClickListener {
            //Swallow clicks on the root view
        }
        binding.pager.adapter = pagerAdapter
        // For each page, the mediator inflates the custom tab layout, gives it the unselected
        // tint, then sets the group's icon; a null group leaves that tab without an icon.
        TabLayoutMediator(binding.tabLayout, binding.pager){
                tab, position ->
                tab.setCustomView(R.layout.tab_ins_story_emoji)
                setTabColorFilter(tab, textColor)
                val emojiGroup = pagerAdapter.getEmojiGroup(position)
                emojiGroup?.let {
                    tab.setIcon(it.iconRes)
                }
        }.attach()
        // Moves the selected tint as the selection changes; reselecting a tab keeps the selected
        // tint.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, selectedTabColor)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, textColor)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, selectedTabColor)
            }

        })

        // BottomSheetBehavior.from throws when bottomSheet has no BottomSheetBehavior in
        // CoordinatorLayout params; the field then stays null and the ?. in onDestroyView does
        // nothing.
        bottomSheetBehavior = try {
            BottomSheetBehavior.from(binding.bottomSheet).apply {
                // With collapsing skipped and hiding allowed, the sheet only moves between
                // expanded and hidden, and it opens expanded.
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object:
                    BottomSheetBehavior.BottomSheetCallback(){
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            emojiViewModel.exitEmoji(true)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun initObservers() {
        emojiViewModel.emojiGroupList.observe(this){
            pagerAdapter.setEmojiGroup(it)
        }
    }

    override fun onClickEmoji(emoji: String) {
        emojiViewModel.pickEmoji(emoji)
    }

    /**
     * TabLayout puts a tab's icon into the custom view's ImageView with id android.R.id.icon, so
     * the MULTIPLY filter tints that icon; a null tab or view skips it.
     */
    private fun setTabColorFilter(tab: TabLayout.Tab?, color: Int){
        val tabView = tab?.customView
        val imageView = tabView?.findViewById<ImageView>(android.R.id.icon)
        imageView?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun onDestroyView() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        super.onDestroyView()
    }

    companion object{
        private const val EXTRA_LAYER_ID = "extra_layer_id"
    }
}
