/*
 * Shows a theme pack's icons in a list and serves as the page that the single and batch unlock
 * bottom sheets call back into to unlock icons and install their shortcuts. In onViewCreated the
 * activity-shared theme pack item is attached to IconsDetailViewModel, whose items fill
 * IconsAdapter. Adapter taps either install a shortcut at once or open an unlock sheet. Before any
 * sheet opens, unlockingIcons and toBeInstalledIcons are reset or filled, because the sheet's
 * later calls into this fragment read only those lists. Install results and permission prompts
 * come back from IconInstallViewModel through flows that are collected while the fragment is
 * STARTED.
 */
package com.bralerix.app.detail.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import lorveno.BannerAd
import lorveno.InterstitialAd2
import app.analytics.ActionLogger
import app.applist.AppListManager
import base.BindingFragment
import com.android.inputmethod.latin.InputLocaleManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.dialog.AppSelectDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.BatchResourcePage
import com.bralerix.app.main.keyboard.unlock.BatchUnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.synovik.inputmethod.databinding.FragmentIconsDetailBinding
import com.wallo.util.EventObserver
import icon.ListNabIcon
import icon.UnlockNaIcon
import icon.UnlockRwIcon
import kotlinx.coroutines.launch
import callback.AdAbsentListener
import permission.ShortcutPermissionHelper
import app.util2.runIfStarted

/**
 * Implements ResourcePage and BatchResourcePage, so the unlock sheets created with this fragment
 * call back into it for ads, titles, unlocking and applying.
 */
class IconsDetailFragment : BindingFragment<FragmentIconsDetailBinding>(),
    ResourcePage, BatchResourcePage {

    private val iconsDetailViewModel: IconsDetailViewModel by viewModels()

    private val iconInstallViewModel: IconInstallViewModel by viewModels()
    private lateinit var iconsAdapter: IconsAdapter
    /**
     * Icons chosen through the batch button. It is empty after a single unlock tap or an install
     * tap, and the report calls use that emptiness to tell the single path from the batch path.
     */
    private val unlockingIcons = mutableListOf<Icon>()
    /**
     * Batch-unlocked icons that have an appInfo. batchUnlockResource fills it one icon at a time
     * and batchApplyResource installs its contents.
     */
    private val toBeInstalledIcons = mutableListOf<Icon>()

    /**
     * Set by the sheet. Only unlockResource signals it.
     */
    private var onDownloadListener: ResourceDownloadListener? = null

    override fun setResourceListener(onDownloadListener: ResourceDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    override fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    override fun getEmbeddedAd(): BannerAd =
        UnlockNaIcon.INSTANCE

    override fun getUnlockAd(): InterstitialAd2 =
        UnlockRwIcon.INSTANCE

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_icon_successfully)
    }

    override fun unlockResource() {
        // Takes the first selected icon, which covers a batch selection of exactly one; a single
        // tap clears the selection, so then the icon of the last tap (its event already handled,
        // so peeked) is taken.
        val icon = unlockingIcons.firstOrNull() ?: iconsAdapter.unlockClickEvent.value?.peekContent() ?: return
        iconsDetailViewModel.unlockIcon(icon)
        // The icon is marked unlocked right away, so that the later filters on unlocked in
        // buildVipTrackSpec and onUnlockDismissed count it.
        icon.unlocked = true
        iconsAdapter.onIconUnlocked(icon)
        // An empty selection means a single tap, so only that icon is reported. Otherwise the
        // whole selection is reported.
        if (unlockingIcons.isEmpty()) {
            iconsDetailViewModel.reportUnlocked(activity?.intent, icon)
        } else {
            iconsDetailViewModel.reportUnlocked(activity?.intent, unlockingIcons)
        }
        onDownloadListener?.onDownloaded()
    }

    override fun applyResource() {
        val icon = unlockingIcons.firstOrNull() ?: iconsAdapter.unlockClickEvent.value?.peekContent() ?: return
        // An icon without appInfo has no target app for a shortcut. The user gets a toast and
        // nothing is reported.
        if (icon.appInfo == null) {
            InputLocaleManager.showToast(R.string.icon_alert)
            return
        }
        iconInstallViewModel.installShortcut(requireContext(), icon)

        if (unlockingIcons.isEmpty()) {
            iconsDetailViewModel.reportApplyClick(activity?.intent, icon)
        } else {
            // On the batch path the selection is passed both as the clicked list and as the
            // applied list.
            iconsDetailViewModel.reportApplyClick(
                activity?.intent,
                unlockingIcons,
                unlockingIcons
            )
        }
    }

    /**
     * Called once for each index by the batch sheet. An index outside the selection returns
     * without doing anything. Only icons with an app are queued: if 3 are selected and one lacks
     * appInfo, 2 are queued for install.
     */
    override fun batchUnlockResource(index: Int) {
        val icon = unlockingIcons.getOrNull(index) ?: return
        iconsDetailViewModel.unlockIcon(icon)
        icon.unlocked = true
        iconsAdapter.onIconUnlocked(icon)
        if (icon.appInfo != null) {
            toBeInstalledIcons.add(icon)
        }
    }

    override fun batchApplyResource() {
        // All queued shortcuts are installed in one call. If none qualified, a toast is shown. The
        // click is reported in both cases, with the full selection and the queued subset.
        val isInstall = toBeInstalledIcons.isNotEmpty()
        if (isInstall) {
            iconInstallViewModel.installAllShortCut(requireContext(), toBeInstalledIcons)
        } else {
            InputLocaleManager.showToast(R.string.icon_alert)
        }
        iconsDetailViewModel.reportApplyClick(activity?.intent, unlockingIcons, toBeInstalledIcons)
    }

    override fun buildVipTrackSpec(): TrackSpec {
        // With 5 selected and 3 already unlocked, this passes the 3 unlocked icons together with
        // the counts 3 and 5.
        val unlockedIcons = unlockingIcons.filter { it.unlocked }
        return iconsDetailViewModel.buildIconsParams(
            activity?.intent,
            unlockedIcons,
            unlockedIcons.size,
            unlockingIcons.size
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): FragmentIconsDetailBinding {
        return FragmentIconsDetailBinding.inflate(inflater, root, false)
    }

    override fun initViews() {
        super.initViews()
        iconsAdapter = IconsAdapter(requireActivity()).apply {
            // The adapter reports a position that has no ad. That position is ignored here, and a
            // feed ad is loaded and inserted.
            setOnAdAbsentListener(object : AdAbsentListener {
                override fun onAdAbsent(position: Int) {
                    loadFeedAd()
                }
            })
        }
        binding.iconsRV.adapter = iconsAdapter
    }

    override fun initObservers() {
        iconsDetailViewModel.items.observe(viewLifecycleOwner) { icons ->
            iconsAdapter.submitList(icons)
            binding.loadingBar.isVisible = false
            // Only a locked Icon keeps the button visible; other entries do not count, and VIP
            // users never see it.
            binding.batchUnlockTV.isVisible = !SubscribeManager.isVip() &&
                icons.any { item -> item is Icon && !item.unlocked }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection restarts each time the fragment reaches STARTED. A true value opens
                // the permission dialog, and false is ignored.
                iconInstallViewModel.showIconPermission.collect {
                    if (it) {
                        GeneralDialogFragment.Builder(getString(R.string.shortcut_permission))
                            .negativeText(getString(R.string.dialog_cancel))
                            .negativeClick { true }
                            .positiveText(getString(R.string.action_ok))
                            .positiveColor(R.color.font_create_positive_text_color)
                            .positiveClick {
                                // The flag is stored on the view model before the settings screen
                                // opens, so it outlives this dialog.
                                iconInstallViewModel.startPermissionActivity = true
                                ShortcutPermissionHelper.jumpToIconInstallSetting(requireActivity())
                                true
                            }.build()
                            .showAllowingStateLoss(
                                childFragmentManager,
                                "shortcut_permission"
                            )
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.installSuccess.collect {
                    // An empty result is ignored. On the single path only the first installed icon
                    // is reported.
                    if (it.isEmpty()) return@collect
                    if (unlockingIcons.isEmpty()) {
                        iconsDetailViewModel.reportApplied(activity?.intent, it.first())
                    } else {
                        iconsDetailViewModel.reportApplied(
                            activity?.intent,
                            unlockingIcons,
                            it
                        )
                    }
                    // Logged once for each non-empty result, however many icons it holds.
                    ActionLogger.INSTANCE.logIconInstall()
                }
            }
        }
        iconsAdapter.installClickEvent.observe(viewLifecycleOwner, EventObserver {
            if (it.appInfo == null) {
                InputLocaleManager.showToast(R.string.icon_alert)
                return@EventObserver
            }
            // A direct install clears any batch selection, so the reports that follow treat it as
            // a single icon.
            unlockingIcons.clear()
            toBeInstalledIcons.clear()
            iconInstallViewModel.installShortcut(requireContext(), it)
            iconsDetailViewModel.reportApplyClick(activity?.intent, it)
        })
        iconsAdapter.unlockClickEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // Clearing the lists makes unlockResource and applyResource fall back to the icon
                // of this tap, which they read from the event.
                unlockingIcons.clear()
                toBeInstalledIcons.clear()
                UnlockBottomSheetFragment.createFragment(this).also { sheet ->
                    UnlockBottomSheetFragment.bindTrackSpec(
                        sheet,
                        iconsDetailViewModel.buildIconParams(
                            activity?.intent,
                            it
                        )
                    )
                }.showAllowingStateLoss(
                    childFragmentManager,
                    "UnlockSheetFragment"
                )
                iconsDetailViewModel.reportUnlockClick(activity?.intent, it)
            }
        )
        iconsAdapter.editClickEvent.observe(viewLifecycleOwner, {
            // The picker opens in the parent manager. The tapped position waits in editClickEvent
            // until the result listener below reads it.
            val appSelectFragment = AppSelectDialogFragment()
            appSelectFragment.showAllowingStateLoss(parentFragmentManager, "app_select")
        })
        iconsAdapter.checkIconsChanged.observe(viewLifecycleOwner, {
            val size = it.size
            // With 2 icons checked, the label is batch_unlock_icon formatted with 2. With none
            // checked, the label asks the user to select icons and the button is disabled.
            binding.batchUnlockTV.text =
                if (size > 0) {
                    getString(R.string.batch_unlock_icon, size)
                } else {
                    getString(R.string.select_icons)
                }
            binding.batchUnlockTV.isEnabled = size > 0
        })
        binding.batchUnlockTV.setOnClickListener {
            val list = iconsAdapter.checkIconsChanged.value ?: return@setOnClickListener
            val size = list.size
            if (size <= 0) return@setOnClickListener

            // Both lists are rebuilt from the checked icons before a sheet opens. A single icon
            // still goes into unlockingIcons, so unlockResource picks it up through firstOrNull.
            toBeInstalledIcons.clear()

            unlockingIcons.clear()
            unlockingIcons.addAll(list)

            // One icon uses the single unlock sheet. Two or more use the batch sheet, which is
            // given the count.
            if (size == 1) {
                UnlockBottomSheetFragment.createFragment(this).also { sheet ->
                    UnlockBottomSheetFragment.bindTrackSpec(
                        sheet,
                        iconsDetailViewModel.buildIconParams(
                            activity?.intent,
                            list.first()
                        )
                    )
                }.showAllowingStateLoss(
                    childFragmentManager,
                    "UnlockSheetFragment"
                )
            } else {
                val sheetFragment = BatchUnlockBottomSheetFragment.newInstance(this, size)
                sheetFragment.showAllowingStateLoss(childFragmentManager, "BatchUnlockFragment")
            }
            iconsDetailViewModel.reportUnlockClick(activity?.intent, list)
        }
        setFragmentResultListener("app_select_result") { _, bundle ->
            val position = iconsAdapter.editClickEvent.value?.getContentIfNotHandled()
                ?: return@setFragmentResultListener
            val data = bundle.getString("app_select_package")
                ?: return@setFragmentResultListener
            val appInfo = AppListManager.findAppInfo(data) ?: return@setFragmentResultListener
            iconsAdapter.updateAppInfo(position, appInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The theme pack comes from the activity-scoped view model. If it is null, nothing is
        // attached to the list.
        val themePackViewModel: ThemePackDetailViewModel by activityViewModels()
        val themePackItem = themePackViewModel.themePackItem ?: return
        iconsDetailViewModel.attach(themePackItem)
    }

    override fun onResume() {
        super.onResume()
        iconInstallViewModel.onResume(requireContext())
        // Items are reloaded only when the subscription state has changed, so lock states and the
        // batch button reflect a new VIP status.
        if (SubscribeManager.hasSubscriptionChanged()) {
            iconsDetailViewModel.onSubscribeChange()
        }
        // The three ads are requested again on every resume.
        UnlockRwIcon.INSTANCE.loadAd(requireActivity())
        ListNabIcon.INSTANCE.loadAd(requireActivity())
        UnlockNaIcon.INSTANCE.loadAd(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // Matches the onResume call on the install view model.
        iconInstallViewModel.onPause()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Reported each time the page becomes visible, with the currently checked icons, which
            // may be null.
            iconsDetailViewModel.reportIconShow(
                activity?.intent,
                iconsAdapter.checkIconsChanged?.value
            )
        }
    }

    private fun loadFeedAd() {
        // The ad callback can arrive after the fragment has stopped. runIfStarted skips it then,
        // and a null native ad is dropped.
        ListNabIcon.INSTANCE.loadAdWithCallback(requireActivity()) {
            runIfStarted {
                val ad = ListNabIcon.INSTANCE.getNativeAd() ?: return@runIfStarted
                iconsAdapter.insertFeedAd(ad)
            }
        }
    }

    override fun onUnlockDismissed() {
        // After the sheet closes, the selection is reported only if at least one of its icons was
        // unlocked. The batch button stays visible only while locked icons remain and the user is
        // not VIP.
        val unlockedIcons = unlockingIcons.filter {
            it.unlocked
        }
        if (unlockedIcons.isNotEmpty()) {
            iconsDetailViewModel.reportUnlocked(activity?.intent, unlockingIcons)
        }
        if (unlockedIcons.isNotEmpty()) {
            runIfStarted {
                binding.batchUnlockTV.isVisible = !SubscribeManager.isVip() &&
                    iconsAdapter.hasLockedIcons()
            }
        }
    }
}
