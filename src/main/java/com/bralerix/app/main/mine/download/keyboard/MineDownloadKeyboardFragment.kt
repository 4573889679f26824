/*
 * Shows the user's keyboard themes in a two-column expandable grid fed by five ViewModel lists,
 * each written into the adapter under a fixed group id: 1 custom, 2 downloaded, 3 preinstalled, 4
 * online and 5 find-more. Adapter clicks pass through one listener into the apply,
 * delete-confirmation, detail or create-theme flows, with tracking calls alongside. Applying a
 * DefaultTheme while the IME is not ready opens a setup screen that carries a theme bundle. When
 * an EventBus KEYBOARD_ACTIVED event later brings that bundle back, the fragment applies the theme
 * and opens the tryout screen. The adapter is lateinit, created at the start of onViewCreated and
 * read by initViews, initObservers and onDestroy.
 */
package com.bralerix.app.main.mine.download.keyboard

import activityutil.ActivityLauncher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.track.DiyThemeTracker
import app.diy.track.ThemeLogHolder
import app.theme.KeyboardTheme
import app.theme.ThemeManager
import app.track.MinePageTracker
import base.AllowingStateLossDialogFragment
import app.theme.builtin.DefaultTheme
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.event.KeyEventHolder
import keyboard.extras.SetupWizardManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineDownloadKeyboardFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {

    private val keyboardViewModel by viewModels<MineDownloadKeyboardViewModel>()

    private lateinit var keyboardListAdapter: MineDownloadKeyboardAdapter

    /**
     * Forwards the adapter's four callbacks to the fragment's private handlers; a delete click
     * only opens the confirmation dialog and does not delete anything yet.
     */
    private val itemClickListener = object : KeyboardItemClickListener {
        override fun onKeyboardListItemClick(item: KeyboardListItem) {
            showKeyboardDetail(item)
        }

        override fun onKeyboardThemeClick(theme: KeyboardTheme) {
            onKeyboardApplyClicked(theme)
        }

        override fun onKeyboardThemeDeleteClick(theme: KeyboardTheme) {
            onKeyboardDeleteConfirmed(theme)
        }

        override fun onItemActionClick(actionType: Int) {
            this@MineDownloadKeyboardFragment.onItemActionClick(actionType)
        }

    }

    /**
     * Only action type 1 is handled, opening theme creation with a "my_keyboard" page spec; any
     * other value is ignored.
     */
    private fun onItemActionClick(actionType: Int) {
        when (actionType) {
            1 -> {
                val spec = DiyThemeTracker.createPageSpec("my_keyboard")
                ActivityLauncher.launch(
                    this,
                    CreateThemeActivity.newIntent(requireActivity(), spec)
                )
            }
        }

    }

    private fun onKeyboardApplyClicked(theme: KeyboardTheme) {
        // Setup is chosen only when both conditions hold, so non-default themes are applied and
        // tried out even while the IME is not ready.
        if (SetupWizardManager.isImeNotReady(requireContext()) && theme is DefaultTheme) {
            startSetupActivity(theme)
        } else {
            ThemeManager.getInstance().applyTheme(theme, false)
            startTryoutActivity(theme)
        }
    }

    private fun onKeyboardDeleteConfirmed(theme: KeyboardTheme) {
        val confirmMsg = getString(R.string.mine_download_edit_confirm)
        val cancel = getString(R.string.dialog_cancel)
        val delete = getString(R.string.action_delete)
        // The delete, onDeleteConfirmed and the delete tracking run only from the positive button,
        // and only if the fragment still has an activity at that moment.
        val dialogFragment: AllowingStateLossDialogFragment = GeneralDialogFragment.content(confirmMsg)
            .negativeText(cancel)
            .negativeClick()
            .positiveText(delete)
            .positiveClick {
                activity?.let {
                    keyboardViewModel.deleteKeyboardTheme(it, theme)
                    onDeleteConfirmed()
                    MinePageTracker.trackDelete(
                        MinePageTracker.createMineSpec(
                            1,
                            1,
                            theme.title
                        )
                    )
                }
                true
            }
            .build()
        dialogFragment.showAllowingStateLoss(childFragmentManager, "confirm")

        // This click tracking fires as soon as the dialog is shown, whether the user later deletes
        // or cancels.
        MinePageTracker.trackDeleteClick(
            MinePageTracker.createMineSpec(
                1,
                1,
                theme.title
            )
        )
    }

    private fun showKeyboardDetail(item: KeyboardListItem) {
        KeyboardDetailActivity.start(requireActivity(), "my_keyboard_recommend", item.key)

        MinePageTracker.trackRecommendClick(
            MinePageTracker.createMineSpec(
                1,
                1,
                item.name,
                item.key,
                "0"
            )
        )
    }

    private fun startSetupActivity(theme: KeyboardTheme) {
        // These keys are the ones onMessageEvent reads back: theme.title is stored under
        // key_package_name and later passed to findDefaultTheme, and theme.type becomes
        // key_tryout_type.
        val bundle = Bundle()
        bundle.putString("key_source", "MyDownloads")
        bundle.putInt("key_tryout_type", theme.type)
        bundle.putString("key_package_name", theme.title)
        // The activity gets a fresh empty Bundle; the theme data travels only in the
        // "extra_theme_bundle" extra added next.
        val intent = SetupKeyboardActivity.newIntent(requireActivity(), Bundle())
        intent.putExtra("extra_theme_bundle", bundle)
        startActivity(intent)
    }

    private fun startTryoutActivity(theme: KeyboardTheme) {
        startActivity(
            TryoutKeyboardActivity.newKeyboardThemeIntent(
                requireActivity(),
                "MyDownloads",
                theme
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter receives savedInstanceState so it can restore its own state when the view is
        // recreated.
        keyboardListAdapter = MineDownloadKeyboardAdapter(this, savedInstanceState)
        keyboardListAdapter.itemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
        // Registration happens per view but unregistration only in onDestroy, so this check keeps
        // a recreated view from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        keyboardListAdapter.release()
        EventBus.getDefault().unregister(this)
        // Resets the shared tracker flag that the scroll listener sets, so it does not outlive
        // this fragment.
        MinePageTracker.hasKeyboard = false
        super.onDestroy()
    }

    override fun initViews() {
        binding.rvKeyboardList.layoutManager = GridLayoutManager(requireActivity(), 2).apply {
            // A group header spans both columns and a child spans one, so children sit two per
            // row; for example a header, then three themes, lays out as a full-width row, a row of
            // two and a row of one.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val expandablePosition = keyboardListAdapter.getExpandablePosition(position)
                    return if (RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition) == RecyclerView.NO_POSITION) {//判断为GroupItemViewType，一个GroupItemViewType占两个span
                        2
                    } else {
                        1
                    }
                }
            }
        }
        keyboardListAdapter.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun initObservers() {
        // Each list replaces one group in the adapter, so the groups update independently and in
        // any order the LiveData values arrive.
        keyboardViewModel.downloadedKeyboards.observe(
            viewLifecycleOwner,
            { list ->
                keyboardListAdapter.updateKeyboardList(2L, list)
            }
        )
        keyboardViewModel.preInstalledKeyboards.observe(
            viewLifecycleOwner,
            { list ->
                keyboardListAdapter.updateKeyboardList(3L, list)
            }
        )
        keyboardViewModel.onlineKeyboards.observe(
            viewLifecycleOwner,
            { onlineList ->
                keyboardListAdapter.updateKeyboardList(4L, onlineList)
                // The find-more group follows the online group: an empty online list clears both
                // groups 4 and 5, while any online entry adds a single FindMore item.
                val list = if(onlineList.isEmpty()) emptyList() else listOf(FindMore)
                keyboardListAdapter.updateKeyboardList(5L, list)
            }
        )
        keyboardViewModel.onlineGroupTitle.observe(
            viewLifecycleOwner,
            { title ->
                keyboardListAdapter.setOnlineGroupTitle(title)
            }
        )
        keyboardViewModel.customThemes.observe(
            viewLifecycleOwner,
            { customThemes ->
                keyboardListAdapter.updateKeyboardList(1L, customThemes)
            }
        )

        // The find-more item opens the main activity, passing 1 to its intent factory.
        keyboardListAdapter.findMoreClickEvent.observe(viewLifecycleOwner, EventObserver {
            startActivity(MainActivity.newIntent(requireActivity(), 1))
        })

        // A theme-change event reloads only the custom theme group; the other groups are left as
        // they are.
        ThemeLogHolder.themeChangedEvent().observe(viewLifecycleOwner) { hasChanged ->
            if (hasChanged) {
                keyboardViewModel.refreshCustomThemes()
            }
        }

        // After scrolling stops, records whether the first visible row belongs to the downloaded
        // group; GridLayoutManager extends LinearLayoutManager, so the type check passes for the
        // grid set in initViews.
        binding.rvKeyboardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener can still fire after the fragment is detached; returning early
                // keeps stale callbacks from updating the tracker.
                if (!isAdded) {
                    return
                }
                // 只检测停止滚动后的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager = recyclerView.layoutManager
                    if (linearLayoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is
                        // visible, which is skipped here.
                        if (firstVisibleItemPosition >= 0) {
                            val expandablePosition = keyboardListAdapter.getExpandablePosition(firstVisibleItemPosition)
                            // toInt keeps the low 32 bits of the packed position, which the
                            // library uses for the group index.
                            val groupId = keyboardListAdapter.getGroupId(expandablePosition.toInt())
                            // hasKeyboard is false only when the top visible group is the
                            // downloaded group (id 2), and true for every other group.
                            val hasKeyboard = groupId != 2L
                            MinePageTracker.hasKeyboard = hasKeyboard
                        }
                    }
                }
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineKeyboardBinding = FragmentMineKeyboardBinding.inflate(inflater, container, false)

    /**
     * Edit mode and view mode are switched inside the adapter; the fragment keeps no edit state of
     * its own.
     */
    override fun toEditStatus() {
        keyboardListAdapter.toEditStatus()
    }

    override fun confirmEdit() {
        keyboardListAdapter.toViewStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: KeyEventHolder) {
        // Events are ignored unless the fragment is visible and at least STARTED, so a
        // KEYBOARD_ACTIVED event posted while another screen is in front starts nothing here.
        if (isVisible && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            when (eventMsg.type) {
                // Acts only once the IME is ready, and only on a Bundle payload such as the one
                // built in startSetupActivity.
                KeyEventHolder.EventType.KEYBOARD_ACTIVED -> if (!SetupWizardManager.isImeNotReady(requireContext())) {
                    val data = eventMsg.payload
                    if (data is Bundle) {
                        val packageName = data.getString("key_package_name")
                        var src = data.getString("key_source")
                        // A missing source becomes an empty string so that the tryout intent
                        // always receives a non-null source.
                        if (src == null) {
                            src = ""
                        }
                        val tryoutType = data.getInt("key_tryout_type", 0)
                        // getInt falls back to 0 when the key is absent, so a bundle without a
                        // tryout type does nothing; only type 1 leads to the lookup, apply and
                        // tryout.
                        if (tryoutType == 1) {
                            val defaultTheme = ThemeManager.getInstance().findDefaultTheme(packageName)
                            // The theme is applied only when the lookup by package name succeeds;
                            // the tryout screen is started either way with the lookup result.
                            if (defaultTheme != null) {
                                ThemeManager.getInstance().applyTheme(defaultTheme, false)
                            }
                            startActivity(
                                TryoutKeyboardActivity.newKeyboardThemeIntent(
                                    requireActivity(),
                                    src,
                                    defaultTheme
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
