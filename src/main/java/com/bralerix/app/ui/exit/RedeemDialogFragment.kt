package com.bralerix.app.ui.exit

import android.view.LayoutInflater
import android.view.ViewGroup
import app.popup2.StayPopupNab
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogRedeemBinding

/**
 * Asked on back from the main screen (when the "main_stay_popup" toggle is on): stay, or leave
 * the app. It shows the stay pop-up's ad when one is loaded.
 */
class RedeemDialogFragment : BindingDialogFragment<DialogRedeemBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRedeemBinding {
        return DialogRedeemBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.btnStay.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnExit.setOnClickListener {
            dismissAllowingStateLoss()
            activity?.finish()
        }
        StayPopupNab.instance.showInView(binding.adContainer)
        StayPopupNab.instance.loadAd(requireActivity())
    }
}
