/*
 * Shows a two-column grid of widgets for one widget size and lets the user place, delete or browse
 * recommended theme packs from it. initViews reads the size, source and host widget id from the
 * arguments, builds the adapter and asks WidgetLibraryViewModel to load; its widgetsList LiveData
 * then feeds the adapter, and library-change events for the same size trigger a reload. A widget
 * tap goes through itemClick, which either binds the widget to the host id passed in, runs the
 * location path for type 6 items, or asks the launcher to pin it. clickWidgetData carries the
 * tapped widget across permission dialogs so onRequestPermissionsResult can resume the location
 * path.
 */
package com.kk.widget.library

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.kk.widget.manager.WeatherManager
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.widget.adapter.WidgetAdapter
import com.synovik.inputmethod.databinding.FragmentWidgetLibraryBinding
import com.wallo.util.EventObserver
import app.track.MinePageTracker
import app.support.ActivityStack
import app.util2.setOnSingleClickListener
import screen.PermissionUtils
import util.AnalyticsTracker
import com.bralerix.application.AppContext
import util.BatteryWidgetStore
import toast.ToastHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class WidgetLibraryFragment : EditableBindingFragment<FragmentWidgetLibraryBinding>() {

    /**
     * Replaced in initViews; the adapter lambda and the span lookup read this field on each call,
     * so they always see the current value.
     */
    private var widgetSize = WidgetSize.SMALL
    private var widgetAdapter: WidgetAdapter? = null
    /**
     * Set in itemClick before any permission dialog so that onRequestPermissionsResult can resume
     * startLocation with the same widget.
     */
    private var clickWidgetData: Widget? = null
    /**
     * Host widget id from the arguments; 0 means no host widget, which itemClick treats as nothing
     * to delete.
     */
    private var appWidgetId: Int = 0
    /**
     * Only read when the adapter is built; after that confirmEdit and toEditStatus change it
     * alongside the adapter's own mode.
     */
    private var editMode: Boolean = false

    private val widgetLibraryViewModel: WidgetLibraryViewModel by viewModels()

    companion object {

        private const val REQUEST_LOCATION = 1111
        // Evaluates to 1112, keeping the background-location result apart from the fine-location
        // result in onRequestPermissionsResult.
        private const val REQUEST_BACKGROUND_LOCATION = REQUEST_LOCATION + 1

        // size is an ordinal of WidgetSize; initViews falls back to SMALL when it is out of range.
        fun newInstance(size: Int, source: String, appWidgetId: Int): WidgetLibraryFragment {
            return WidgetLibraryFragment().apply {
                arguments = Bundle().apply {
                    putInt("widget_size", size)
                    putInt("appWidgetId", appWidgetId)
                    putString("source", source)
                }
            }
        }
    }

    /**
     * The value "widget" makes itemClick bind straight to appWidgetId; loadData also passes
     * whether the source differs from "widget" to the view model.
     */
    var source = "widget"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWidgetLibraryBinding {
        return FragmentWidgetLibraryBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // A missing argument reads as 0 and selects the first WidgetSize entry; an index past the
        // end, such as 9, gives null and falls back to SMALL.
        widgetSize =
            WidgetSize.values().getOrNull(arguments?.getInt("widget_size") ?: 0) ?: WidgetSize.SMALL
        source = arguments?.getString("source") ?: "widget"
        appWidgetId = arguments?.getInt("appWidgetId", 0) ?: 0
        initAdapter()
        loadData()
    }

    override fun initObservers() {
        // The flow emits size ordinals, and only a match with this fragment's size reloads it. The
        // catch inside onEach stops an exception from ending the collection, which runs in the
        // fragment's lifecycleScope rather than the view's.
        WidgetManager.observeLibraryChanges()
            .onEach {
                try {
                    if (it == widgetSize.ordinal) {
                        refreshUi()
                    }
                } catch (e: Exception) {
                }
            }.launchIn(lifecycleScope)

        widgetLibraryViewModel.widgetsList.observe(viewLifecycleOwner) { widgets ->
            widgetAdapter?.submitList(widgets)
            // The empty-state page is shown only when the list is empty; tapping it opens
            // MainActivity with 2.
            binding.statusPage.isVisible = widgets.isEmpty()
        }
        binding.statusPage.setOnSingleClickListener {
            startActivity(MainActivity.newIntent(requireActivity(), 2))
        }
        binding.rvWidgets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isAdded) return
                // When scrolling stops, the view type of the first visible item decides
                // MinePageTracker.hasWidget: it becomes true when that type is not
                // R.layout.widget_item or the adapter is null. The LinearLayoutManager branch also
                // matches the GridLayoutManager set in initAdapter, since it is a subclass.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    val layoutManager = recyclerView.layoutManager
                    when (layoutManager) {
                        is LinearLayoutManager -> {
                            val firstVisibleItemPosition =
                                layoutManager.findFirstVisibleItemPosition()
                            if (firstVisibleItemPosition >= 0) {
                                val itemViewType =
                                    widgetAdapter?.getItemViewType(firstVisibleItemPosition)
                                MinePageTracker.hasWidget = (
                                    itemViewType == null || itemViewType != R.layout.widget_item
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initAdapter() {
        // Passing widgetSize as a lambda lets the adapter read the field lazily rather than
        // copying it once.
        widgetAdapter = WidgetAdapter({ widgetSize }, true, editMode = editMode)
        binding.rvWidgets.adapter = widgetAdapter
        val gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rvWidgets.layoutManager = gridLayoutManager
        // With two columns, String headers and FindMore items span the full row; widgets take one
        // column only for SMALL, so small widgets sit two per row and other sizes one per row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (widgetAdapter?.getItem(position)) {
                    is String, is FindMore -> {
                        2
                    }
                    is Widget -> {
                        if (widgetSize != WidgetSize.SMALL) {
                            2
                        } else {
                            1
                        }
                    }
                    else -> 1
                }
            }
        }
        // Install and unlock taps take the same path, using the first element of the event's pair
        // as the widget.
        widgetAdapter?.installClickEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                itemClick(it.first)
            })
        widgetAdapter?.unlockClickEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                itemClick(it.first)
            })
        widgetAdapter?.deleteClickEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                // The widget is held in the view model while the confirm dialog is open;
                // confirming reads it back and dismissing clears it to null.
                widgetLibraryViewModel.setDeletingWidget(it)
                confirmDelete(onDeleteConfirmed, onDeleteConfirmDialogDismissed)
                MinePageTracker.trackDeleteClick(
                    MinePageTracker.createMineSpec(
                        3,
                        3,
                        it.title,
                        it.key,
                        category = it.type.toString()
                    )
                )
            }
        )
        widgetAdapter?.themePackItemClickEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                ThemePackPreviewActivity.start(requireActivity(), it, "my_widget_recommend")
                MinePageTracker.trackRecommendClick(
                    MinePageTracker.createMineSpec(
                    3,
                    3,
                    it.title,
                    it.key,
                    it.title,
                    widgetLibraryViewModel.getReportCategory())
                )
            }
        )
        widgetAdapter?.findMoreClickEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                startActivity(
                    MainActivity.newIntent(
                        requireActivity(),
                        2
                    )
                )
            }
        )
    }

    /**
     * widget商店界面，点击事件
     */
    private fun itemClick(item: Widget) {
        (activity ?: return).run {
            // When the alarm permission is missing it only requests it and returns, so the user
            // has to tap the widget again after granting.
            if (item.needAlarmPermission
                && !PermissionUtils.hasAlarmPermission(this)
            ) {
                PermissionUtils.requestAlarmPermission(this)
                return
            }
            clickWidgetData = item
            //如果有此id表示该widget已经存在不可点击
            if (item.widgetId != 0) {
                ToastHelper.show(R.string.successfully_added, Toast.LENGTH_SHORT)
            } else {
                if ("widget" == source) {
                    val appWidgetId = appWidgetId
                    // Any widget already bound to the host id is deleted before the new one takes
                    // that id; with no host id the item keeps widgetId 0. The receiver is then
                    // notified and every activity in ActivityStack is finished.
                    if (appWidgetId != 0) {
                        WidgetManager.deleteWidget(appWidgetId, this, widgetSize)
                    }
                    item.widgetId = appWidgetId
                    WidgetManager.saveWidgetLibrary(widgetSize, item)
                    updateWidget(item)
                    ActivityStack.finishAll()
                    return
                }
                // Type 6 items continue only when fine location is already granted; otherwise
                // permissionApproved starts a request and the flow resumes from
                // onRequestPermissionsResult.
                if (6 == item.type) {
                    if (permissionApproved(this@WidgetLibraryFragment, this)) {
                        startLocation(this, item)
                    }
                } else {
                    addWidget(this, item)
                }
            }
        }
    }

    override fun confirmEdit() {
        editMode = false
        widgetAdapter?.disableEditMode()
    }

    override fun toEditStatus() {
        editMode = true
        widgetAdapter?.enableEditMode()
    }

    /**
     * 更新widget
     */
    fun updateWidget(widget: Widget) {
        // Returns early when detached. The widget travels through the static
        // WidgetReceiver.widgetFuture because the intent carries only the size ordinal and host
        // id, so it must be set before sendBroadcast.
        val activity = activity ?: return
        AnalyticsTracker.reportWidgetUpdate()
        val updateIntent = Intent(activity, WidgetReceiver::class.java).apply {
            action = "android.kk.widget.action.APPWIDGET_CREATE"
            putExtra("widgetSize", widgetSize.ordinal)
            putExtra("appWidgetId", appWidgetId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        WidgetReceiver.widgetFuture = widget
        activity.sendBroadcast(updateIntent)
    }

    /**
     * Does nothing when no deleting widget is held, for example after the dismiss callback has
     * cleared it.
     */
    private val onDeleteConfirmed: () -> Unit = {
        widgetLibraryViewModel.getDeletingWidget()?.let { widgetBean ->
            widgetLibraryViewModel.delete(widgetBean, widgetSize)
            MinePageTracker.trackDelete(
                MinePageTracker.createMineSpec(
                3,
                3,
                widgetBean.title,
                widgetBean.key,
                category = widgetBean.type.toString()
            ))
        }
    }
    private val onDeleteConfirmDialogDismissed = {
        widgetLibraryViewModel.setDeletingWidget(null)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        // Skips loading when the fragment is not attached, because refreshUi can be called from
        // the library-change flow at such times.
        if (!isAdded || isDetached || fragmentManager == null) return
        widgetLibraryViewModel.loadData(widgetSize, "widget" != source)
    }

    private fun addWidget(activity: FragmentActivity, item: Widget) {
        //保存
        WidgetManager.saveWidgetLibrary(widgetSize, item)
        val manufacturer = Build.MANUFACTURER.lowercase()
        //小米、Vivo手机不显示添加提示框
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            "xiaomi" == manufacturer || "vivo" == manufacturer
        ) {
            ThemePackGuideActivity.start(requireActivity(), 1)
        } else {
            // The pending flag is set before requestPinWidget so the receiver can tell the next
            // callback comes from this request.
            WidgetReceiver.setRequestPending(true)
            WidgetManager.requestPinWidget(activity, widgetSize, item)
        }
    }

    /**
     * 判断权限是否允许，需要确认获取GPS权限。
     */
    private fun permissionApproved(
        fragment: Fragment,
        activity: FragmentActivity
    ): Boolean {
        // Returns only the current fine-location grant; when it is missing the request is started
        // and false comes back, leaving the rest to onRequestPermissionsResult.
        val isGpsPermissionGranted = PermissionUtils.hasPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!isGpsPermissionGranted) {
            //Android 10上我们要申请后台定位权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val permReqMsg = activity.getString(R.string.weather_location_permissions)
                PermissionUtils.requestPermissionsWithRationale(
                    fragment,
                    permReqMsg,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_LOCATION
                )
            } else {
                val permReqMsg = activity.getString(R.string.weather_location_permissions_q)
                PermissionUtils.showRationaleDialog(
                    activity,
                    permReqMsg,
                    {
                        fragment.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ),
                            REQUEST_LOCATION
                        )
                    }
                )
            }
        }
        return isGpsPermissionGranted
    }

    private fun startLocation(activity: FragmentActivity, item: Widget) {
        // When location services are off, a dialog offers to open the system location settings and
        // no widget is added.
        if (WeatherManager.isLocationEnabled(activity)) {
            // Non-null weather leads to addWidget; null shows the location-failure toast.
            val locationCallback: (WeatherBean?) -> Unit = {
                if (it != null) addWidget(activity, item)
                else ToastHelper.show(R.string.request_location_failed, Toast.LENGTH_SHORT)
            }
            // Minutes left in the hour of WeatherManager.lastTime: data fetched at 10:25 gives 60
            // - 25 = 35, so cached weather is reused until 35 minutes have passed, which is 11:00.
            // A formatting failure keeps 60.
            var nextTag = 60L
            try {
                nextTag -= SimpleDateFormat("mm").format(Date(WeatherManager.lastTime)).toInt()
            } catch (ex: Exception) {
            }
            try {
                //当前小时内已有天气数据时，不再获取
                if (WeatherManager.currentWeather == null || (System.currentTimeMillis() - WeatherManager.lastTime) >= TimeUnit.MINUTES.toMillis(nextTag)) {
                    val locationTask = LocationServices
                        .getFusedLocationProviderClient(AppContext.get())
                        .getCurrentLocation(
                            LocationRequest.PRIORITY_LOW_POWER,
                            object : CancellationToken() {
                                override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
                                    CancellationTokenSource().token

                                override fun isCancellationRequested(): Boolean = false
                            }
                        )
                    // The location from a successful task goes to WeatherManager.loadWeather with
                    // the same callback; a failed task reports null.
                    locationTask.addOnSuccessListener { location ->
                        WeatherManager.loadWeather(location, locationCallback)
                    }
                        .addOnFailureListener { locationCallback(null) }
                } else {
                    locationCallback(WeatherManager.currentWeather)
                }
            } catch (e: Exception) {
                // Any exception thrown while setting up the request ends in the failure toast.
                locationCallback(null)
            }
        } else {
            val permReqMsg = activity.getString(R.string.open_location_services)
            PermissionUtils.showRationaleDialog(
                activity,
                permReqMsg,
                {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (activity ?: return).run {
            // On a grant below Q the location path resumes at once; on Q and later background
            // location is requested next, and the remembered widget resumes when that result comes
            // back.
            if (requestCode == REQUEST_LOCATION) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Android 10上我们要申请后台定位权限
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (clickWidgetData != null && !TextUtils.isEmpty(source)) clickWidgetData?.let {
                            startLocation(this, it)
                        }
                    } else {
                        this@WidgetLibraryFragment.requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            REQUEST_BACKGROUND_LOCATION
                        )
                    }
                } else {
                    // Fine location was denied. When no rationale should be shown, it shows a
                    // message below Q or opens location settings on Q and later.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val permReqMsg = getString(R.string.weather_location_permissions)
                            PermissionUtils.showMessageDialog(this, permReqMsg)
                        } else {
                            BatteryWidgetStore.openLocationSettings(this)
                        }
                    }
                }
            }
            // This branch does not read grantResults; it needs only a remembered widget and a
            // non-empty source.
            if (requestCode == REQUEST_BACKGROUND_LOCATION && clickWidgetData != null && !TextUtils.isEmpty(source)) clickWidgetData?.let {
                startLocation(this, it)
            }
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // When the page becomes visible, the tracker target is set to the name of this
            // fragment's size.
            MinePageTracker.target = WidgetSizeHelper.sizeName(widgetSize)
        }
    }

    fun refreshUi() {
        loadData()
    }

    fun getReportCategory(): String? {
        // Returns null before the fragment is attached, because the view model is only accessed
        // once it is.
        if (!isAdded) {
            return null
        }
        return widgetLibraryViewModel.getReportCategory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the flag that the scroll listener sets, so a destroyed page does not leave it
        // true.
        MinePageTracker.hasWidget = false
    }
}
