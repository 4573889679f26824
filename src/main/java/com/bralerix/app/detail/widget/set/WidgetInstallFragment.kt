/*
 * Shows a bottom sheet where the user picks a small, medium or large size for the widget passed in
 * the arguments, then installs it. initViews fills a horizontal snapping list and scrolls it to
 * the starting size. The save button checks the alarm and location permissions; for widgets that
 * need location it fetches or reuses weather first, and addWidget runs from that callback.
 * addWidget saves the widget at the size read from the list, then either opens a guide screen or
 * requests pinning, and reports the widget and size as a fragment result.
 */
package com.bralerix.app.detail.widget.set

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import base.BindingBottomSheetDialogFragment
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.widget.manager.WeatherManager
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.app.widget.adapter.WidgetChoiceAdapter
import com.synovik.inputmethod.databinding.FragmentWidgetInstallBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.ApplyTracker
import app.track.putSpecInBundle
import app.track.specFromBundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import md.AdPool
import lorveno.showInView
import screen.PermissionUtils
import com.bralerix.application.AppContext
import util.BatteryWidgetStore
import toast.ToastHelper

/**
 * 选择Widget尺寸
 */
class WidgetInstallFragment : BindingBottomSheetDialogFragment<FragmentWidgetInstallBinding>() {

    /**
     * Set from the arguments in initViews; while it is null the save button and addWidget do
     * nothing.
     */
    private var widget: Widget? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWidgetInstallBinding {
        return FragmentWidgetInstallBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        AdPool.showInView(binding.adContainer, requireActivity())
        binding.closeIV.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvSave.setOnClickListener {
            // The loading view is visible only while startLocation is fetching, so taps during a
            // fetch are ignored.
            if (binding.loading.isVisible) {
                return@setOnClickListener
            }
            val targetWidget = widget ?: return@setOnClickListener
            val appCtx = it.context.applicationContext
            // A missing alarm permission is requested and the tap ends there, so the user must tap
            // save again after granting it.
            if (targetWidget.needAlarmPermission) {
                if (!PermissionUtils.hasAlarmPermission(appCtx)) {
                    PermissionUtils.requestAlarmPermission(requireActivity())
                    return@setOnClickListener
                }
            }
            // With location permission the weather comes first and addWidget runs from its
            // callback; without it the permission flow starts, and onRequestPermissionsResult
            // later reaches startLocation.
            if (targetWidget.needLocationPermission) {
                if (!PermissionUtils.hasPermission(appCtx, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermission()
                } else {
                    startLocation()
                }
            } else {
                addWidget()
            }
            // The apply click is tracked for every tap that gets past the alarm check, even when a
            // location permission request interrupted the install; the size comes from the list
            // position at tap time.
            activity?.intent?.let { intent ->
                val spec = arguments?.specFromBundle() ?: TrackSpec()
                val current = binding.recyclerView.getCurrentPosition()
                val widgetSize = WidgetSizeHelper.fromIndex(current)
                spec.target = when (widgetSize) {
                    WidgetSize.SMALL -> "small"
                    WidgetSize.MEDIUM -> "medium"
                    WidgetSize.LARGE -> "large"
                }
                ApplyTracker.trackApplyPopupSetClick(intent, spec)
            }
        }
    }

    override fun initViews() {
        // Without a widget argument the sheet stays empty: no adapter, no initial selection and no
        // show tracking.
        val targetWidget: Widget = arguments?.getParcelable(KEY_WIDGET) ?: return
        // getInt returns 0 for a missing key, so the elvis default applies only when there are no
        // arguments at all; both cases give the SMALL ordinal.
        val newWidgetSize = arguments?.getInt(KEY_WIDGET_SIZE) ?: WidgetSize.SMALL.ordinal
        widget = targetWidget
        binding.recyclerView.adapter = WidgetChoiceAdapter(targetWidget)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The snap helper settles the list on one card, and the idle scroll state below is where
        // the label and indicator follow it.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onItemSelected(recyclerView.getCurrentPosition())
                }
            }
        })
        binding.indicator.setPageIndicators(3)
        onItemSelected(newWidgetSize)
        // Medium or large starts are scrolled in a posted task, so the scroll runs after the list
        // has been laid out.
        if (newWidgetSize > WidgetSize.SMALL.ordinal) {
            binding.recyclerView.post {
                if (!isAdded) {
                    return@post
                }
                val sw = resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
                val mw = resources.getDimensionPixelSize(R.dimen.widget_choice_medium_width)
                // offset is half the small width plus half the medium width. With sw 100 px and mw
                // 200 px it is 150, so MEDIUM scrolls by 150 and LARGE by 350.
                val offset = (sw + mw) / 2
                val dx = when (newWidgetSize) {
                    WidgetSize.LARGE.ordinal -> offset + mw
                    WidgetSize.MEDIUM.ordinal -> offset
                    else -> offset + mw
                }
                binding.recyclerView.scrollBy(dx, 0)
            }
        }
        activity?.intent?.let {
            val spec = arguments?.specFromBundle() ?: TrackSpec()
            ApplyTracker.trackApplyPopupShow(it, spec)
        }
    }

    private fun addWidget() {
        // requireActivity below would throw once the fragment is detached.
        if (!isAdded) {
            return
        }
        val targetWidget = widget ?: return
        // The size is read from the list at save time, not from the initial argument, so a swipe
        // after opening changes what gets saved.
        val current = binding.recyclerView.getCurrentPosition()
        val widgetSize = WidgetSizeHelper.fromIndex(current)
        // 保存Widget
        WidgetManager.saveWidgetLibrary(widgetSize, targetWidget)
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Pinning through the launcher needs Android O or later, since requestPinAppWidget is API
        // 26. On older versions and on the two manufacturers matched here, the guide screen is
        // opened instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || "xiaomi" == manufacturer || "vivo" == manufacturer) {
            ThemePackGuideActivity.start(requireActivity(), 1)
        } else {
            WidgetReceiver.setRequestPending(true)
            WidgetManager.requestPinWidget(requireActivity(), widgetSize, targetWidget)
        }
        // The result is sent on both branches, with the saved size as an ordinal, under
        // KEY_WIDGET_INSTALL.
        setFragmentResult(
            KEY_WIDGET_INSTALL,
            bundleOf(
                KEY_WIDGET to targetWidget,
                KEY_WIDGET_SIZE to widgetSize.ordinal
            )
        )
    }

    private fun requestLocationPermission() {
        // Below Q one helper shows the rationale and asks for both location permissions. From Q
        // on, a rationale dialog comes first and its confirm action calls this fragment's
        // requestPermissions, so the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.requestPermissionsWithRationale(
                this,
                getString(R.string.weather_location_permissions),
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_LOCATION
            )
        } else {
            PermissionUtils.showRationaleDialog(
                requireActivity(),
                getString(R.string.weather_location_permissions_q)
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_LOCATION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0], fine location, decides the outcome; the coarse location result is
        // not read.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // From Q on, a granted foreground permission is followed by a second request for
                // background location before any fetch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    startLocation()
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        REQUEST_BACKGROUND_LOCATION
                    )
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.showMessageDialog(
                        requireActivity(),
                        getString(R.string.weather_location_permissions)
                    )
                } else {
                    BatteryWidgetStore.openBackgroundLocationSettings(requireActivity())
                }
            }
        }
        // This code is only requested after foreground access was granted, so the fetch starts
        // whatever the background answer was.
        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            startLocation()
        }
    }

    private fun startLocation() {
        val weatherManager = WeatherManager
        val requestLocationCallback =
            fun (weatherBean: WeatherBean?) {
                // The fetch can finish after the sheet closes, so binding must not be touched
                // without a view.
                if (!isAdded || view == null) {
                    return
                }
                binding.loading.visibility = View.GONE
                binding.tvSave.text = getString(R.string.widget_save)
                if (null != weatherBean) {
                    addWidget()
                } else {
                    ToastHelper.show(R.string.request_location_failed, Toast.LENGTH_SHORT)
                }
            }
        if (weatherManager.isLocationEnabled(requireActivity())) {
            binding.loading.visibility = View.VISIBLE
            binding.tvSave.text = ""
            // cached weather stays valid until the end of the hour it was fetched in
            val time1 = try {
                60 - SimpleDateFormat("mm").format(
                    Date(weatherManager.lastTime)
                ).toInt()
            } catch (e: Exception) {
                60
            }
            try {
                // A cache hit installs at once, without a location request.
                if (null != weatherManager.currentWeather &&
                    System.currentTimeMillis() - weatherManager.lastTime < TimeUnit.MINUTES.toMillis(
                        time1.toLong()
                    )
                ) {
                    requestLocationCallback(weatherManager.currentWeather)
                } else {
                    // Asks for one low-power fix with a token that never cancels; both listeners
                    // are handed requestLocationCallback.
                    LocationServices.getFusedLocationProviderClient(AppContext.get())
                        .getCurrentLocation(
                            LocationRequest.PRIORITY_LOW_POWER,
                            NonCancellableToken()
                        ).addOnSuccessListener(LocationResultCallback(requestLocationCallback))
                        .addOnFailureListener(LocationFailureListener(requestLocationCallback))
                }
            } catch (e: Exception) {
                // Any exception while checking the cache or starting the request ends as a null
                // result, which restores the button and shows the failure toast.
                requestLocationCallback(null)
            }
        } else {
            // With location services off, nothing is fetched and the loading view is never shown.
            // The dialog only offers the settings screen, so the user must tap save again
            // afterwards.
            PermissionUtils.showRationaleDialog(
                requireActivity(),
                getString(R.string.open_location_services)
            ) {
                BatteryWidgetStore.openLocationSettings(requireContext())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so that the bottom sheet container is already the view's parent when setupDialog
        // looks it up.
        view.post {
            if (!isAdded) {
                return@post
            }
            setupDialog(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // An ad is loaded on every resume; for subscribers the container is hidden afterwards.
        AdPool.loadAd(this.requireActivity())
        if (SubscribeManager.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
    }

    private fun setupDialog(view: View) {
        // Styling is best effort. A parent that is not a View returns early, and any exception,
        // such as a parent without a BottomSheetBehavior, is swallowed.
        try {
            val sheet = view.parent as? View ?: return
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(sheet)
            // A peek height equal to the full screen height makes the sheet open at full height
            // rather than partly collapsed.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (igone: Exception) {
        }
    }

    private fun onItemSelected(current: Int) {
        // Called with both list positions and the size ordinal from the arguments; any index
        // outside 0 to 2 is labelled small.
        binding.indicator.setCurrentPage(current)
        binding.sizeTV.text = when (current) {
            0 -> getString(R.string.widget_small)
            1 -> getString(R.string.widget_medium)
            2 -> getString(R.string.widget_large)
            else -> getString(R.string.widget_small)
        }
    }

    private fun RecyclerView.getCurrentPosition(): Int {
        // Maps the first fully visible adapter position to a size index: 0 or 1 gives 0, 2 gives
        // 1, and any other value, including -1 when no item is fully visible, gives 2.
        // WidgetSizeHelper.fromIndex and onItemSelected both take this index.
        return when ((this.layoutManager as LinearLayoutManager)
            .findFirstCompletelyVisibleItemPosition()) {
            0, 1 -> {
                0
            }
            2 -> {
                1
            }
            else -> {
                2
            }
        }
    }

    companion object {

        /**
         * Two request codes keep the foreground and background location rounds apart in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION = 1111
        private const val REQUEST_BACKGROUND_LOCATION = 1112

        /**
         * The arguments and the fragment result share KEY_WIDGET and KEY_WIDGET_SIZE; the result
         * itself is sent under KEY_WIDGET_INSTALL.
         */
        const val KEY_WIDGET_INSTALL = "widget_install"
        const val KEY_WIDGET = "widget"
        const val KEY_WIDGET_SIZE = "widget_size"

        /**
         * widgetSize is the starting size index read by initViews. The tracking spec goes into the
         * same bundle and is read back for both popup tracking calls.
         */
        fun newInstance(widget: Widget, widgetSize: Int, spec: TrackSpec): WidgetInstallFragment {
            val fragment = WidgetInstallFragment()
            val bundle = bundleOf(
                KEY_WIDGET to widget,
                KEY_WIDGET_SIZE to widgetSize
            )
            bundle.putSpecInBundle(spec)
            fragment.arguments = bundle
            return fragment
        }
    }
}
