/*
 * Lists the user's downloaded fonts and lets them be deleted through the shared edit flow. The
 * view model supplies the font list and the empty flag, and it reloads whenever FontRepository
 * reports a change. Edit mode is just the adapter's isInEditStatus flag, which the host toggles
 * through toEditStatus and confirmEdit. A delete tap stores the font in the view model, and the
 * confirmation dialog then either deletes it or, on dismissal, clears it.
 */
package com.bralerix.app.main.mine.download.font

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.FragmentMineFontBinding
import fonts.FontRepository
import app.font.HandwritingFontHelper
import app.track.MinePageTracker
import app.util2.setOnSingleClickListener

class MineDownloadFontFragment :
    EditableBindingFragment<FragmentMineFontBinding>() {

    private val viewModel by viewModels<MineDownloadFontViewModel>()

    private lateinit var listAdapter :MyFontListAdapter

    override fun confirmEdit() {
        listAdapter.isInEditStatus = false
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentMineFontBinding {
        return FragmentMineFontBinding.inflate(inflater, parent, false)
    }

    override fun initObservers() {
        viewModel.fontList.observe(this) {
            listAdapter.updateFontList(it)
        }
        viewModel.empty.observe(viewLifecycleOwner) {
            binding.tvEmpty.visibility = if (it) View.VISIBLE else View.GONE
        }
        FontRepository.observeChanges().observe(viewLifecycleOwner) {
            viewModel.loadFontList()
        }
        binding.tvEmpty.setOnSingleClickListener {
            val spec = HandwritingFontHelper.createSpec("my_font", "my_font")
            HandwritingFontHelper.trackClick(requireActivity(), spec)
        }
    }

    override fun initViews() {
        listAdapter = MyFontListAdapter(requireContext())
        // it is the tapped adapter item. Keeping it in the view model lets the dialog callbacks
        // find it after the dialog closes.
        listAdapter.deleteCallBack = {
            viewModel.deletingFont = it
            confirmDelete(onDeleteConfirmed, onDeleteConfirmDialogDismissed)
            MinePageTracker.trackDeleteClick(
                MinePageTracker.createMineSpec(
                0, 0, it.fontInfo.name, it.fontKey))

        }
        binding.rvFontList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvFontList.adapter = listAdapter
    }

    override fun toEditStatus() {
        listAdapter.isInEditStatus = true
    }

    /**
     * This lambda is passed as onConfirm, so it runs after the base class has already ended edit
     * mode. If no font is stored, it does nothing.
     */
    private val onDeleteConfirmed: () -> Unit = {
        viewModel.deletingFont?.let {
            viewModel.deleteItemFont(it.fontKey)
            MinePageTracker.trackDelete(
                MinePageTracker.createMineSpec(
                    0, 0, it.fontInfo.name, it.fontKey))
        }
    }

    /**
     * Forgets the pending font when the dialog is dismissed.
     */
    private val onDeleteConfirmDialogDismissed: () -> Unit = {
        viewModel.deletingFont = null
    }

}
