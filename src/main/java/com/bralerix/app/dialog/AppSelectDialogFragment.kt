/*
 * Shows the installed apps in a full-height bottom sheet and returns the one the user picks. The
 * list comes from AppSelectViewModel.items and goes into AppSelectAdapter. Every edit in the
 * search field calls viewModel.search, which publishes a new filtered list. Tapping an item sends
 * its package name as a fragment result under APP_SELECT_RESULT with key APP_SELECT_PACKAGE, then
 * closes the sheet. Once the view has been laid out, setupDialog stretches the sheet's container
 * to the full screen.
 */
package com.bralerix.app.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synovik.inputmethod.databinding.DialogAppSelectBinding
import com.wallo.util.EventObserver
import icon.SetNaIcon

class AppSelectDialogFragment: BindingBottomSheetDialogFragment<DialogAppSelectBinding>() {

    companion object {
        const val APP_SELECT_PACKAGE = "app_select_package"
        const val APP_SELECT_RESULT = "app_select_result"
    }

    private val viewModel by viewModels<AppSelectViewModel>()

    private val adapter = AppSelectAdapter()

    private fun setupDialog(view: View) {
        try {
            // The parent is the sheet's container, not this fragment's root, so its height is the
            // one that sets the sheet size. Any exception, such as the parent not being a View or
            // not having a BottomSheetBehavior, is ignored, and the sheet keeps its default size.
            val parent = view.parent as View // 为了重置高度
            val params: ViewGroup.LayoutParams = parent.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            parent.layoutParams = params
            parent.setBackgroundColor(Color.TRANSPARENT)

            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
            // With a peek height equal to the full screen height, even the collapsed state shows
            // the whole sheet.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAppSelectBinding {
        return DialogAppSelectBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // dismissAllowingStateLoss still closes the sheet if the host's state has already been
        // saved, where a plain dismiss would throw.
        adapter.itemSelectEvent.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult(APP_SELECT_RESULT, bundleOf(APP_SELECT_PACKAGE to it.activityInfo.packageName))
            dismissAllowingStateLoss()
        })
        // Filtering already runs on every keystroke, so the search action only hides the keyboard.
        // Returning true consumes the action. Other actions return false so the default handling
        // still runs.
        binding.searchET.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.searchET.windowToken, 0)
                } catch (e: Exception) {
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each character typed starts a new load and filter in the view model. A cleared
                // field passes an empty string, which shows the full list again.
                viewModel.search(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.closeIV.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initViews() {
        binding.appsRV.adapter = adapter
        SetNaIcon.INSTANCE.showInView(binding.adContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting waits until the view is attached and its parent exists. The isAdded check skips
        // the work if the fragment was removed before the runnable ran.
        view.post {
            if(!isAdded) return@post
            setupDialog(view)
        }
    }
}
