/*
 * Shows a full-height bottom sheet with two keyboard setup steps and reports which step was
 * tapped. initViews reads the step from arguments, and updateUi styles each row as selected,
 * pending or finished. Only the row matching the current step reacts to a tap, by storing a result
 * code and dismissing. onDestroyView posts that code, empty when the sheet closed any other way,
 * under REQUEST_CODE_ENABLE. A host activity that implements MessageCallback is told when the
 * sheet is set up.
 */
package com.bralerix.ui.dialog.setup

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synovik.inputmethod.databinding.FragmentBottomSetupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.keyboard.event.ActivateEvent
import lorveno.showInView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.hide
import com.bralerix.widget.show

class BottomSetUpDialogFragment : BindingBottomSheetDialogFragment<FragmentBottomSetupBinding>() {

    /**
     * A value of 2 selects step two and 3 shows both steps finished, while any other value renders
     * step one as selected. The click guards also check this value.
     */
    private var setupStep: Int = 1

    private var themeName: String = ""

    private var onSetUpStateListener: MessageCallback? = null

    /**
     * Stays empty unless a current step row was tapped, and onDestroyView sends it as is.
     */
    private var resultCode: String = ""

    companion object {

        const val SHOW_TAG = "BottomSetUpDialog"
        const val REQUEST_CODE_ENABLE = "request_code_setup"
        const val RESULT_CODE_ENABLE = "result_code_setup"
        const val RESULT_START_STEP1 = "result_step1"
        const val RESULT_START_STEP2 = "result_step2"
        const val SETUP_STEP = "key_setup_value"
        const val THEME_NAME = "key_theme_name"

        /**
         * Puts the step and theme name in arguments, so they survive recreation, and initViews
         * reads them back.
         */
        fun newInstance(step: Int, themeName: String): BottomSetUpDialogFragment {
            val bundle = Bundle()
            bundle.putInt(SETUP_STEP, step)
            bundle.putString(THEME_NAME, themeName)
            return BottomSetUpDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The content view's parent is the sheet container. If the cast or the behavior lookup
            // throws, the exception is swallowed and the default sheet size stays.
            val bottomSheet = view.parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val systemHeight: Int = Resources.getSystem().displayMetrics.heightPixels
            // A peek height equal to the screen height, with MATCH_PARENT (-1) on the container,
            // opens the sheet at full height.
            bottomSheetBehavior.peekHeight = systemHeight
            val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
            layoutParams.height = -1
            bottomSheet.layoutParams = layoutParams
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        } catch (ignore: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentBottomDialog);
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBottomSetupBinding {
        return FragmentBottomSetupBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the ad slot is hidden once a subscription is active.
        if (Subscribe2.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
    }

    override fun initObservers() {
        super.initObservers()
        ActivateEvent.INSTANCE.showInView(binding.adContainer, requireActivity())
        binding.llStep1.setOnClickListener {
            // The guard keeps a tap on a row that is not current from producing a result.
            if (setupStep != 1) return@setOnClickListener
            resultCode = RESULT_START_STEP1
            dismiss()
        }
        binding.llStep2.setOnClickListener {
            if (setupStep != 2) return@setOnClickListener
            resultCode = RESULT_START_STEP2
            dismiss()
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // Missing arguments keep the defaults: step 1 and an empty theme name.
            setupStep = it.getInt(SETUP_STEP, 1)
            themeName = it.getString(THEME_NAME, "")
        }
        // Tapping the blocking area dismisses with an empty result code.
        binding.blocking.setOnClickListener {
            dismiss()
        }
        updateUi(setupStep)
        onSetUpStateListener?.onSetUpDialogShow()
    }

    override fun onDestroyView() {
        // Posted on every view teardown, so listeners must treat an empty code as meaning no step
        // was chosen.
        val bundle = Bundle(1)
        bundle.putString(RESULT_CODE_ENABLE, resultCode)
        setFragmentResult(REQUEST_CODE_ENABLE, bundle)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is MessageCallback) {
            // Only the activity is checked, so a parent fragment implementing MessageCallback is
            // not picked up.
            onSetUpStateListener = activity as? MessageCallback
        }
    }

    /**
     * Public so a host can change the step on an open sheet. Storing setupStep keeps the click
     * guards in step with the rows.
     */
    fun updateUi(setupStep: Int) {
        this.setupStep = setupStep
        when (setupStep) {
            2 -> {
                setFinishView(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                setSelectView(binding.llStep2, binding.step2, 2)
            }

            3 -> {
                setFinishView(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                setFinishView(binding.llStep2, binding.step2, binding.ivStep2Finish, 2)
                // Returns early so the step-two finish icon stays visible, while the other
                // branches fall through to hide it.
                return
            }

            else -> {
                // Also covers values other than 2 and 3, such as 0 or 4, which render as step one.
                setSelectView(binding.llStep1, binding.step1, 1)
                binding.ivStep1Finish.hide()
                setEnableView(binding.llStep2, binding.step2, 2)
            }
        }
        binding.ivStep2Finish.hide()
    }

    private fun setSelectView(view: ViewGroup, tvStep: AppCompatTextView, step: Int) {
        tvStep.text = getString(R.string.kb_setup_start_text_select, step)
        view.setBackgroundResource(R.drawable.bg_keyboard_step_select)
        // Only selected rows are made clickable, while pending and finished rows are not.
        view.isClickable = true
        view.isFocusable = true
    }

    private fun setEnableView(view: ViewGroup, tvStep: AppCompatTextView, step: Int) {
        tvStep.text = getString(R.string.kb_setup_start_text_enable, step)
        view.setBackgroundResource(R.drawable.bg_keyboard_step_enable)
        view.isClickable = false
        view.isFocusable = false
    }

    private fun setFinishView(view: ViewGroup, tvStep: AppCompatTextView, ivFinish: AppCompatImageView, step: Int) {
        tvStep.text = getString(R.string.kb_setup_start_text_finish, step)
        // Only finished rows set a text colour, and they also show the check icon.
        tvStep.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_kb_setup_finish_text_color))
        view.setBackgroundResource(R.drawable.bg_keyboard_step_finish)
        view.isClickable = false
        view.isFocusable = false
        ivFinish.show()
    }
}
