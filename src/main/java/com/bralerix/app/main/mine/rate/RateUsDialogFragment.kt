package com.bralerix.app.main.mine.rate

import android.view.LayoutInflater
import android.view.ViewGroup
import activityutil.IntentUtils
import androidx.fragment.app.FragmentActivity
import app.support.AppInstaller
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.ActivityRateDiyBinding

/**
 * Asks for a five-star rating: "ok" opens the app's store page, "no" opens a feedback mail, "later"
 * and close just dismiss.
 */
class RateUsDialogFragment : BindingDialogFragment<ActivityRateDiyBinding>() {
    companion object {
        private const val TAG = "RateUsDialogFragment"

        fun show(activity: FragmentActivity) {
            RateUsDialogFragment().showAllowingStateLoss(activity.supportFragmentManager, TAG)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityRateDiyBinding {
        return ActivityRateDiyBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.btnOk.setOnClickListener {
            AppInstaller.openAppMarket(requireContext(), requireContext().packageName)
            dismissAllowingStateLoss()
        }
        binding.btnNo.setOnClickListener {
            IntentUtils.sendEmail(requireContext(), "feedback@app-support.example", "Feedback")
            dismissAllowingStateLoss()
        }
        binding.btnLater.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }
}
