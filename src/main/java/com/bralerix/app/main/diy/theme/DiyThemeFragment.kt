package com.bralerix.app.main.diy.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.synovik.inputmethod.databinding.FragmentDiyThemeBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.feedback.FeedNabEvent
import activityutil.ActivityLauncher
import com.quaberia.diy.theme.create.CreateThemeActivity

/**
 * The "Theme" page of the DIY tab: the user's own keyboard themes, with a feed ad among them.
 */
class DiyThemeFragment : DiyEditItemFragment<FragmentDiyThemeBinding>() {

    companion object {
        private const val SPAN_COUNT = 2
    }

    private val viewModel by viewModels<DiyThemeViewModel>()
    private lateinit var themeListAdapter: DiyThemeListAdapter

    override val name: String
        get() = getString(R.string.diy_page_theme_title)

    /**
     * Reads as false until the empty LiveData has a value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDiyThemeBinding = FragmentDiyThemeBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        notifyEmptyAd(hasEmpty)
    }

    override fun initViews() {
        super.initViews()
        themeListAdapter = DiyThemeListAdapter(requireActivity()) { viewModel.deleteItem(it) }
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = themeListAdapter
        }
        binding.tvEmptyAdd.setOnClickListener {
            val intent = CreateThemeActivity.newIntent(requireActivity(), viewModel.buildTrackSpec())
            ActivityLauncher.launch(this, intent)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) { isShow ->
            binding.loadingView.isVisible = isShow
        }
        viewModel.empty.observe(viewLifecycleOwner) { isEmpty ->
            showEmptyView(isEmpty)
        }
        viewModel.items.observe(viewLifecycleOwner) { items ->
            // Items arriving while the editor is open show their delete marks too.
            if (hasOpenEditor) viewModel.openThemeEdit()
            themeListAdapter.setData(items)
        }
        // Deleting the last theme sends no new list, so the row is removed here.
        viewModel.deleteTheme.observe(
            viewLifecycleOwner,
            EventObserver {
                themeListAdapter.deleteTheme(it)
            }
        )
        // The ad is inserted only if the fragment is still added when the load callback arrives.
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedNabEvent.INSTANCE.loadAdWithCallback(requireActivity()) {
                if (isAdded) viewModel.insertFeedNativeAd()
            }
        }
    }

    private fun showEmptyView(isEmptyShow: Boolean) {
        binding.tvEmptyAdd.isVisible = isEmptyShow
        if (isEmptyShow) {
            // An empty list ends edit mode, since there is nothing left to edit.
            notifyCompleteEdit()
        }
        notifyEmptyAd(isEmptyShow)
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openThemeEdit()
        themeListAdapter.refreshEdit()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeThemeEdit()
        themeListAdapter.refreshEdit()
    }
}
