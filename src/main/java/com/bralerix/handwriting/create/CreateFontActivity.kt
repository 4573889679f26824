/*
 * Runs the handwriting font editor: a horizontal list of characters to draw, a drawing surface
 * with undo, redo and clear, and a save action. The font key, part type and tracking spec come
 * from the launching intent and are passed to the view model, which sends back the character list,
 * progress, per-character paths and the save result through observers. Before another character is
 * selected or the font is saved, any drawn strokes on the current character are committed as a
 * bitmap for SVG creation. Saving builds the font directly only when every character is complete.
 * Otherwise a confirm dialog offers auto-fill, which builds a standard font when nothing is drawn
 * yet.
 */
package com.bralerix.handwriting.create

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Size
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.feedback.CreateBoNabEvent
import app.feedback.CreateExitEvent
import app.support.EdgeToEdge
import app.track.DiyFontTracker
import app.track.TrackSpecs
import app.util2.setOnSingleClickListener
import base.BindingActivity
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.create.adapter.CharacterListAdapter
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.view.CharacterView
import com.bralerix.handwriting.view.DrawCharacterView
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityCreateFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fonthelper.FontTrackHelper

class CreateFontActivity : BindingActivity<ActivityCreateFontBinding>() {
    private val viewModel: CreateFontViewModel by viewModels()
    private lateinit var characterAdapter: CharacterListAdapter

    /**
     * Holds the most recent loading dialog so onSaveFontResult can dismiss it; each
     * showLoadingDialogFragment call replaces the reference.
     */
    private var loadingDialog: FontLoadingDialogFragment? = null
    /**
     * Set from the intent extra in initViews before viewModel.attach uses it; the view model keeps
     * its own fontKey, which is the one reported on save.
     */
    private var fontKey: String = ""
    /**
     * Read from the intent with a default of 0, then used for attach, show tracking and save
     * reporting.
     */
    private var characterPartType: Int = 0
    /**
     * Filled by copying the intent's spec in initViews, then handed to the view model so later
     * buildReportTrackSpec calls can use it.
     */
    private val track: TrackSpec = TrackSpec()

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityCreateFontBinding {
        return ActivityCreateFontBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // The close icon and the back press both go through close(), which only shows a confirm
        // dialog, so the leave event is tracked before any finish happens.
        binding.ivClose.setOnClickListener {
            close()
            DiyFontTracker.trackLeaveClick(viewModel.buildReportTrackSpec())
        }
        binding.tvSave.setOnSingleClickListener {
            saveHandwriting()
            DiyFontTracker.trackSaveClick(viewModel.buildReportTrackSpec())
        }
        viewModel.loadingBar.observe(this) {
            binding.loadingBar.isVisible = it
        }
        viewModel.progress.observe(this) {
            onUpdateProgress(it)
        }
        viewModel.characterList.observe(this) {
            setCharacterList(it)
        }
        viewModel.updateCharPath.observe(this) {
            onUpdateCharPath(it)
        }
        viewModel.saveFontResult.observe(this) {
            onSaveFontResult(it)
        }
        // Replaces the default back behaviour, so back never finishes the activity without the
        // quit dialog.
        onBackPressedDispatcher.addCallback {
            close()
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.bg_common_page_color)
        )

        intent?.let {
            fontKey = it.getStringExtra("key_font_id") ?: ""
            characterPartType = it.getIntExtra("font_character_part_type", 0)
            val spec = TrackSpecs.specOrDefaultFromIntent(it)
            TrackSpecs.copySpec(track, spec)
        }

        // characterAdapter is lateinit and is used by the characterList, updateCharPath and save
        // observers, so it must exist before the view model is attached and starts emitting.
        initCharacterList()
        initCharacterView()

        viewModel.attach(fontKey, characterPartType)
        viewModel.attachReportTrack(track)

        if (FontTrackHelper.isTrackEnabled(this)) {
            FontTrackHelper.startTracking(this, FontTrackHelper.buildTrackIntent(track.pageName))
        }
        DiyFontTracker.trackShowWithType(track, characterPartType)
    }

    override fun onResume() {
        super.onResume()
        // Shows the banner in its container and preloads the exit ad that close() shows once the
        // user confirms quitting.
        binding.adContainer.apply {
            CreateBoNabEvent.INSTANCE.showInView(this)
        }
        CreateExitEvent.INSTANCE.loadAd(this)
    }

    private fun close() {
        showQuitDialogFragment {
            CreateExitEvent.INSTANCE.show(this)
            finish()
        }
    }

    private fun initCharacterList() {
        characterAdapter = CharacterListAdapter(this)
        characterAdapter.setOnItemClick {
            onClickCharacter(it)
        }
        characterAdapter.setOnMoveNextCallBack {
            onMoveNextItem(it)
        }
        binding.characterList.apply {
            val firstMargin =
                this.resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
            val margin =
                this.resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
            // Rect holds left, top, right, bottom, so the first item gets the wider margin on its
            // left and the last item on its right. With firstMargin 20 and margin 4, the first
            // item gets 20 on the left and 4 on the right, and middle items get 4 on each side.
            val startRect = Rect(firstMargin, 0, margin, 0)
            val endRect = Rect(margin, 0, firstMargin, 0)
            val middleRect = Rect(margin, 0, margin, 0)
            addItemDecoration(MarginRectItemDecoration(startRect, endRect, middleRect))
            layoutManager = CenterLayoutManager(this@CreateFontActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = characterAdapter
        }
    }

    private fun initCharacterView() {
        binding.characterView.setChangedListener(object : CharacterView.ChangedListener {
            // Size and ratio changes of the preview view are forwarded as the standard generation
            // info the view model uses.
            override fun onChanged(ratio: Float, size: Size) {
                viewModel.setStandardGenerateInfo(size, ratio)
            }
        })
        binding.drawCharacter.setOnActionListener { onDrawCharacterAction(it) }

        binding.ivStepPrevious.setOnClickListener {
            binding.drawCharacter.undo()
            DiyFontTracker.trackUndoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepNext.setOnClickListener {
            binding.drawCharacter.redo()
            DiyFontTracker.trackRedoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepDelete.setOnSingleClickListener {
            DiyFontTracker.trackEmptyClick(viewModel.buildReportTrackSpec())
            onDeleteCharacter()
        }
        // Uses an explicit interval of 800, unlike the other single-click buttons here, which rely
        // on the default.
        binding.ivComplete.setOnSingleClickListener(800) {
            onCompleteCharacter()
            DiyFontTracker.trackDoneClick(viewModel.buildReportTrackSpec())
        }
    }

    private fun onClickCharacter(item: CharacterItem) {
        // Commits the current strokes first, because onMoveNextItem's setCharacter replaces what
        // the drawing view shows.
        checkCurrentDrawComplete()
        onMoveNextItem(item)
    }

    private fun onCompleteCharacter(moveNext: Boolean = true) {
        val charInfo = binding.drawCharacter.charInfo
        val key = charInfo.key
        // An undrawn character still yields a GenerateCharBitmap record for its key, with a null
        // bitmap, so the view model gets an entry for it either way.
        val bitmap = if (binding.drawCharacter.isDrawn) {
            binding.drawCharacter.generateBitmap(key)
        } else {
            GenerateCharBitmap(key, null, true)
        }
        // create svg
        viewModel.createSvgForBitmap(bitmap)
        viewModel.addCharInfo(charInfo)
        // Callers that choose the next item themselves pass false; otherwise the adapter selects
        // the next position and reports it, and -1 means there is none, so no scroll happens.
        if (moveNext) {
            characterAdapter.startSelectNextPosition {
                if (it != -1) {
                    binding.characterList.smoothScrollToPosition(it)
                }
            }
        }
    }

    private fun onDeleteCharacter() {
        // Removes the stored info for the shown key in the view model and wipes the canvas, so the
        // character no longer has saved strokes.
        val key = binding.drawCharacter.currentKey
        viewModel.deleteCharInfo(key)
        binding.drawCharacter.clear()
    }

    private fun onDrawCharacterAction(view: DrawCharacterView) {
        // Toolbar buttons follow the drawing view's history after every action, so undo is
        // disabled when there is nothing to undo.
        binding.ivStepPrevious.isEnabled = view.canUndo()
        binding.ivStepNext.isEnabled = view.canRedo()
        binding.ivStepDelete.isEnabled = view.canClear()
    }

    private fun onMoveNextItem(item: CharacterItem) {
        val character = item.charText
        binding.characterView.setCharacterText(character)
        // The drawing view gets both the item's own paths and the stroke paths the view model
        // stored for this character.
        val strokePaths = viewModel.queryCharInfoPath(character)
        binding.drawCharacter.setCharacter(character, item.paths, strokePaths)
        characterAdapter.selectedForPosition(item)
    }

    private fun onSaveFontResult(hasSuccess: Boolean) {
        // The loading dialog is dismissed either way; on failure the user stays to save again.
        // Only success is reported and closes the screen.
        loadingDialog?.dismiss()
        if (hasSuccess) {
            FontTrackHelper.reportSaved(
                this, viewModel.fontKey, viewModel.buildReportTrackSpec(), characterPartType
            )
            finish()
        }
    }

    private fun onUpdateCharPath(info: Pair<String, List<DrawPath>>) {
        // The pair holds the character key first and its new paths second, which the adapter
        // matches to a list position.
        characterAdapter.updatePathForPosition(info.first, info.second)
    }

    @SuppressLint("SetTextI18n")
    private fun onUpdateProgress(result: ProgressResult) {
        binding.pbView.progress = result.progress
        // Shows completed and total counts, for example "3/26", beside the progress bar.
        binding.tvProgress.text = "${result.currentSize}/${result.totalSize}"
    }

    private fun saveHandwriting() {
        // Committing first ensures the adapter's completion state includes what is currently
        // drawn.
        checkCurrentDrawComplete()
        if (characterAdapter.hasAllComplete()) {
            showLoadingDialogFragment(LOADING_SAVE)
            viewModel.createFont(false)
        } else {
            showNotFinishDialogFragment {
                showLoadingDialogFragment(LOADING_AUTO_FILL)
                // Zero completed characters leaves nothing to extend, so a standard font is built;
                // with some complete, createFont(true) fills in the rest. For example, 0 of 26
                // complete builds the standard font, and 5 of 26 auto-fills the other 21.
                if (characterAdapter.completeSize <= 0) {
                    viewModel.createStandardFont()
                } else {
                    viewModel.createFont(true)
                }
            }
        }
    }

    private fun checkCurrentDrawComplete() {
        // Commits only when a character is selected and something is drawn, so an empty canvas
        // never overwrites stored work.
        val element = characterAdapter.getCurrentSelectItem()
        val drawn = binding.drawCharacter.isDrawn
        if (element != null && drawn) {
            onCompleteCharacter(false)
        }
    }

    private fun setCharacterList(list: List<CharacterItem>) {
        binding.characterGroup.visible()
        characterAdapter.setCharacters(list)
        // The first character is selected through post, so it runs after the current observer
        // callback instead of during it.
        binding.drawCharacter.post {
            list.getOrNull(0)?.let {
                onClickCharacter(it)
            }
        }
    }

    private fun showLoadingDialogFragment(state: Int) {
        // Only LOADING_AUTO_FILL gets the auto-fill text; any other state shows the save text.
        val string =
            getString(if (state == LOADING_AUTO_FILL) R.string.font_create_auto_fill_text else R.string.font_create_save_text)
        loadingDialog = FontLoadingDialogFragment.setContent(string).create()
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    private fun showNotFinishDialogFragment(onConfirm: () -> Unit) {
        // The negative button only tracks the continue choice and closes. The positive button runs
        // onConfirm, which starts auto-fill or the standard font, and then tracks it.
        val dialog = GeneralDialogFragment.setTitle(getString(R.string.font_create_not_finish_title))
            .setContent(getString(R.string.font_create_not_finish_text))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .negativeText(getString(R.string.font_create_not_finish_positive_text))
            .negativeColor(R.color.text_title_primary_color)
            .negativeClick {
                DiyFontTracker.trackContinueSaveClick(viewModel.buildReportTrackSpec())
                true
            }
            .positiveText(getString(R.string.font_create_not_finish_negative_text))
            .positiveColor(R.color.text_title_primary_color)
            .positiveClick {
                onConfirm()
                DiyFontTracker.trackAutoFillClick(viewModel.buildReportTrackSpec())
                true
            }.build()
        dialog.showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    private fun showQuitDialogFragment(onConfirm: () -> Unit) {
        // Here the negative button confirms quitting by showing the exit ad and finishing, while
        // the positive button only tracks staying on the page.
        val dialog = GeneralDialogFragment.content(getString(R.string.font_create_exit_hint_text))
            .negativeText(getString(R.string.font_create_exit_negative_text))
            .negativeClick {
                onConfirm()
                DiyFontTracker.trackQuitClick(viewModel.buildReportTrackSpec())
                true
            }
            .positiveText(getString(R.string.font_create_exit_positive_text))
            .positiveColor(R.color.font_create_positive_text_color)
            .positiveClick {
                DiyFontTracker.trackContinueBackClick(viewModel.buildReportTrackSpec())
                true
            }.build()
        dialog.showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    companion object {
        /**
         * Passed to showLoadingDialogFragment to choose the dialog text.
         */
        private const val LOADING_AUTO_FILL = 0
        private const val LOADING_SAVE = 1
    }
}
