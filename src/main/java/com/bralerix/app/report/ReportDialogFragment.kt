/*
 * Shows a centred report dialog in which the user picks one reason from a string-array list and
 * sends it for one resource. The resource type and key travel in the fragment arguments built by
 * newInstance and are read back in initViews. ReportListAdapter holds the reasons and the
 * selection, and ReportViewHolder passes each row tap back to it. Tapping the report button tells
 * a host that implements ReportActionListener, then reportForItem checks the network, sends the
 * selected index and text, shows a toast for the result and dismisses.
 */
package com.bralerix.app.report

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingDialogFragment
import app.data.source.DataSetRemoteDataSource
import app.util2.NetworkUtil
import app.util2.ScreenMetrics
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentReportBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch
import toast.ToastUtil

class ReportDialogFragment : BindingDialogFragment<FragmentReportBinding>() {
    private val reportListAdapter = ReportListAdapter()

    interface ReportActionListener {
        fun onReportStarted()
    }

    private var actionListener: ReportActionListener? = null

    /**
     * Marks only the first entry as selected, so a selection exists from the start unless the
     * array is empty.
     */
    private fun getReportList(): List<ReportItem> {
        val stringArray = resources.getStringArray(R.array.report_item_list)
        return stringArray.mapIndexed { index, text ->
            ReportItem(index == 0, text)
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled along with the fragment's lifecycle;
     * the index sent is the row's position in the adapter.
     */
    private fun reportForItem(resourceType: Int, resourceKey: String) =
        lifecycleScope.launch {
            if (!NetworkUtil.isNetworkConnected(requireContext())) {
                ToastUtil.show(R.string.network_error)
                return@launch
            }
            // With no selected row this shows the same network error toast and sends nothing.
            val itemWithPosition = reportListAdapter.getSelectItem() ?: run {
                ToastUtil.show(R.string.network_error)
                return@launch
            }
            val report = itemWithPosition.second.text
            // Hides the button while the request runs so it cannot be tapped again during it.
            binding.tvReport.hide()
            binding.loadingBar.show()
            val result = DataSetRemoteDataSource.reportContent(
                resourceType, resourceKey, itemWithPosition.first, report
            )
            // The view may already be destroyed once the request returns
            realBinding?.tvReport?.hide()
            realBinding?.loadingBar?.hide()
            if (result) {
                ToastUtil.show(R.string.report_item_toast)
            } else {
                ToastUtil.show(R.string.network_error)
            }
            // Allowing state loss lets the dismiss go through even if the host has already saved
            // its state by the time the result comes back.
            dismissAllowingStateLoss()
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReportBinding {
        // A window feature must be requested before any content is added to the window, so this
        // comes before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return FragmentReportBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Without arguments no list is set up and the button gets no click listener.
        arguments?.run {
            val resourceType = getInt(RESOURCE_TYPE, ReportDialogFactory.RESOURCE_TYPE_WALLPAPER)
            val resourceKey = getString(RESOURCE_KEY, "")

            with(binding.recyclerList) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

                adapter = reportListAdapter
                reportListAdapter.setReportList(getReportList())
            }

            binding.tvReport.setOnClickListener {
                // The host is notified before the network check, so it hears of every tap, even
                // one that ends in an error toast.
                actionListener?.onReportStarted()
                reportForItem(resourceType, resourceKey)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.CenterDialog
        )
        // The host context becomes the listener only if it implements ReportActionListener;
        // otherwise the listener stays null and is skipped.
        context.let {
            when (it) {
                is ReportActionListener -> {
                    actionListener = it
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
        // The dialog window exists by onStart, so its size is set here: with a 1080 px screen and
        // a 24 px margin, the width is 1080 − 48 = 1032 px.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            params.width = ScreenMetrics.getScreenWidth() - margin * 2
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    companion object ReportDialogFactory {
        const val RESOURCE_TYPE_WALLPAPER = 0
        const val RESOURCE_TYPE_CHARGE_PACK = 4
        const val RESOURCE_TYPE_COUPLE_WALLPAPER = 5

        private const val RESOURCE_TYPE = "resource_type"
        private const val RESOURCE_KEY = "resource_wallpaper"

        /**
         * Keeping the values in arguments rather than fields lets them come back when the system
         * recreates the fragment.
         */
        fun newInstance(resourceType: Int, resourceKey: String): ReportDialogFragment {
            return ReportDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt(RESOURCE_TYPE, resourceType)
                bundle.putString(RESOURCE_KEY, resourceKey)
                arguments = bundle
            }
        }
    }
}
