/*
 * Shows a bottom sheet where the user picks where a wallpaper goes (home screen, lock screen or
 * both), passes that choice to WallpaperSetAsViewModel and reports the outcome to the caller.
 * create packs the wallpaper and tracking spec into arguments. initViews reads them and picks
 * which buttons appear, and initObservers wires clicks and the view model's LiveData. Static
 * applies finish through the applied event, while parallax, gravity and video wallpapers go
 * through the system live-wallpaper picker via launcher. Completion dismisses the sheet, shows a
 * toast and publishes a fragment result under KEY_WALLPAPER_SET.
 */
package com.bralerix.app.detail.wallpaper.set

import activityutil.ActivityLauncher
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import ads.WallpaperSetAd
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.WallpaperSetAsFragmentBinding
import com.wallo.gwp.GravityWallpaperHelper
import com.wallo.gwp.GravityWallpaperService
import com.wallo.util.EventObserver
import com.wallo.videowallpaper.VideoWallpaperService
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlin.reflect.KClass
import app.track.ApplyTracker
import app.track.TrackSpecs.putSpecInBundle
import app.track.specFromBundle as spec

class WallpaperSetAsFragment :
    BindingBottomSheetDialogFragment<WallpaperSetAsFragmentBinding>(),
    View.OnClickListener {

    /**
     * Filled once in initViews. The applying observer toggles only these views, so buttons left
     * out are never made visible by it.
     */
    private val visibleChoiceViews = ArrayList<View>()
    private val viewModel: WallpaperSetAsViewModel by viewModels()
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. A result of 0 passed to onSetComplete matches neither flag, so
     * the reported target is "both".
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            GravityWallpaperHelper.onWallpaperSet(requireContext().applicationContext)
            onSetComplete(0)
        } else {
            viewModel.onApplyCanceled()
        }
    }

    companion object {
        private const val KEY_WALLPAPER = "wallpaper"

        const val KEY_WALLPAPER_SET = "wallpaper_set"
        const val KEY_TARGET = "target"

        /**
         * The tracking spec shares the argument bundle with the wallpaper, and initViews and
         * onClick read it back with spec().
         */
        fun create(wallpaper: WallContent, trackSpec: TrackSpec): WallpaperSetAsFragment {
            return WallpaperSetAsFragment().apply {
                arguments = bundleOf(KEY_WALLPAPER to wallpaper)
                    .also { putSpecInBundle(it, trackSpec) }
            }
        }
    }

    /**
     * FLAG_SYSTEM maps to "wallpaper" and FLAG_LOCK to "screenlock". 0 and the combined value
     * FLAG_SYSTEM or FLAG_LOCK (3) both fall through to "both".
     */
    private fun convertWhichToTarget(which: Int): String {
        return when (which) {
            WallpaperManager.FLAG_LOCK -> "screenlock"
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            else -> "both"
        }
    }

    /**
     * Points the system live-wallpaper chooser at one of the app's own services. The user's accept
     * or cancel comes back through launcher.
     */
    private fun <T : WallpaperService> launchWallpaperApply(clz: KClass<T>) {
        val componentName = ComponentName(requireContext().applicationContext, clz.java)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
        }
        ActivityLauncher.launch(launcher, intent)
    }

    /**
     * which is a WallpaperManager flag from the applied event, or 0 after the live picker. The
     * result bundle carries only the target string.
     */
    private fun onSetComplete(which: Int) {
        dismissAllowingStateLoss()
        Toast.makeText(
            requireContext().applicationContext,
            R.string.wallpaper_set_success_msg,
            Toast.LENGTH_SHORT
        ).show()
        val result = bundleOf(KEY_TARGET to convertWhichToTarget(which))
        setFragmentResult(KEY_WALLPAPER_SET, result)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WallpaperSetAsFragmentBinding {
        return WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.setAsWallpaperTV.setOnClickListener(this)
        binding.setAsLockscreenTV.setOnClickListener(this)
        binding.setAsBothTV.setOnClickListener(this)
        // While applying, the choice buttons go INVISIBLE rather than GONE, so the sheet keeps its
        // size as the progress bar appears.
        viewModel.applying.observe(viewLifecycleOwner) { applying ->
            visibleChoiceViews.forEach { it.visibility = if (applying) View.INVISIBLE else View.VISIBLE }
            binding.progressBar.visibility = if (applying) View.VISIBLE else View.GONE
        }
        viewModel.applied.observe(viewLifecycleOwner, EventObserver(::onSetComplete))
        // These three observers use the fragment itself as owner, not viewLifecycleOwner as
        // applied does.
        viewModel.setParallaxWallpaper.observe(this, EventObserver { launchWallpaperApply(ParallaxWallpaperService::class) })
        viewModel.setGravityWallpaper.observe(this, EventObserver { launchWallpaperApply(GravityWallpaperService::class) })
        viewModel.setVideoWallpaper.observe(this, EventObserver { launchWallpaperApply(VideoWallpaperService::class) })
    }

    override fun initViews() {
        val wallpaper = arguments?.getParcelable<WallContent>(KEY_WALLPAPER)
        viewModel.wallpaper = wallpaper

        // Per-screen flags exist only from API 24 (N), so only non-live wallpapers on such devices
        // get three choices. A live wallpaper on API 30 shows only the wallpaper button.
        if (wallpaper?.isLive != true && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
            visibleChoiceViews.add(binding.setAsLockscreenTV)
            visibleChoiceViews.add(binding.setAsBothTV)
        } else {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
        }
        visibleChoiceViews.forEach { it.visibility = View.VISIBLE }

        // ad init.
        WallpaperSetAd.showInView(
            binding.adContainer
        )

        activity?.intent?.let {
            // Falls back to an empty TrackSpec when the arguments carry none.
            val spec = arguments?.spec() ?: TrackSpec()
            ApplyTracker.trackApplyPopupShow(it, spec)
        }
    }

    override fun onClick(v: View) {
        when {
            v == binding.setAsWallpaperTV -> {
                // Below N the apply call takes no flag, so this button and the lock-screen button
                // both apply the wallpaper the same way.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    viewModel.apply()
                } else {
                    viewModel.apply(WallpaperManager.FLAG_SYSTEM)
                }
            }
            v == binding.setAsLockscreenTV -> {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    viewModel.apply()
                } else {
                    viewModel.apply(WallpaperManager.FLAG_LOCK)
                }
            }
            v == binding.setAsBothTV -> {
                viewModel.apply()
            }
        }
        // These tracking targets use the same strings that convertWhichToTarget returns for each
        // flag.
        activity?.intent?.let { intent ->
            val spec = arguments?.spec() ?: TrackSpec()
            spec.target = when {
                v == binding.setAsWallpaperTV -> "wallpaper"
                v == binding.setAsLockscreenTV -> "screenlock"
                else -> "both"
            }
            ApplyTracker.trackApplyPopupSetClick(intent, spec)
        }
    }

    private fun setupDialog(view: View) {
        try {
            // The content view's parent is the bottom sheet container. A failed cast, or a parent
            // that BottomSheetBehavior.from rejects, ends up in the catch below.
            val sheet = view.parent as View
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(sheet)
            // A peek height equal to the full screen height makes the sheet open fully expanded
            // instead of partly collapsed.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
            // The sheet keeps its default look when it can't be adjusted.
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent sheet is only reachable once the view is attached, so setup is posted.
        // isAdded skips it if the fragment was removed before the runnable runs.
        view.post {
            if (isAdded) {
                setupDialog(view)
            }
        }
    }
}
