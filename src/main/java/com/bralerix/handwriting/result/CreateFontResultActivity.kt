/*
 * Shows the finished handwriting font as a list where the user can reopen the editor for a
 * character section, try the font on a keyboard, or open the color designer. initViews reads the
 * font key, character part type and tracking spec from the intent, builds the list, then attaches
 * the view model. The view model's items, fontInfoEvent and loadFeedAd LiveData then fill the
 * adapter, report the shown result and trigger ad loading. One ad listener is registered with
 * ResultNabEvent in initObservers and removed in onDestroy. Adding, editing and trying the font
 * each finish this screen after starting the next one.
 */
package com.bralerix.handwriting.result

import activityutil.ViewModelFactories
import android.graphics.Rect
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.analytics.ActionLogger
import app.applist.MemoryCache
import app.feedback.ResultExitEvent
import app.feedback.ResultNabEvent
import app.support.EdgeToEdge
import app.track.DiyFontTracker
import com.bralerix.app.track.TrackSpec
import app.track.TrackSpecs
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerManager
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.EditorFontViewModel
import com.bralerix.handwriting.editor.FontEditorItemListener
import com.bralerix.handwriting.editor.FontEditorListAdapter
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityFontResultBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.font.HandwritingFontHelper
import fonts.FontTypeEnum
import ads.AdListener2

class CreateFontResultActivity : BindingActivity<ActivityFontResultBinding>() {

    private lateinit var listAdapter: FontEditorListAdapter
    private val viewModel: EditorFontViewModel by viewModels { ViewModelFactories.create(this) }
    /**
     * Set from the "key_font_id" extra in initViews and passed unchanged to the view model and to
     * every editor launch.
     */
    private var fontKey = ""
    private var characterPartType = 0
    /**
     * Filled from the launching intent. It feeds both the view model's report track and the specs
     * built for the editor.
     */
    private val track = TrackSpec()
    /**
     * Both adapter callbacks open the editor at the tapped index and then finish this screen.
     */
    private val itemListener = object : FontEditorItemListener {
        override fun onAddClick(index: Int) {
            onItemAdd(index)
        }

        override fun onEditClick(index: Int) {
            onItemEditor(index)
        }
    }

    /**
     * Makes a new TrackSpec for the editor from track, with this page's name and without the
     * per-character extras, so track's own pageName is not changed.
     */
    private fun buildOriginDiyTrack(): TrackSpec {
        val trackSpec = TrackSpec()
        TrackSpecs.copySpec(trackSpec, track)
        trackSpec.pageName = "diy_font_result_page"
        trackSpec.removeExtras(
            "current_word_code", "lowercase_letter",
            "uppercase_letter", "number", "special_characters"
        )
        return trackSpec
    }

    override fun getViewBinding(): ActivityFontResultBinding =
        ActivityFontResultBinding.inflate(layoutInflater, null, false)

    override fun getHasDefaultStatusBar(): Boolean = false

    override fun initObservers() {
        super.initObservers()
        // Matched by removeListener in onDestroy, so the ad callback stops once this activity is
        // destroyed.
        ResultNabEvent.INSTANCE.addListener(adListener)
        binding.apply {
            ivBack.setOnClickListener { finishActivity() }
            tvTryNow.setOnClickListener { onTryNow() }
            ivEditColor.setOnClickListener {
                // Does nothing until fontInfoEvent holds a value. The font item reaches the design
                // screen through MemoryCache under "param_font_item", not through the intent.
                viewModel.fontInfoEvent.value?.run {
                    MemoryCache.put("param_font_item", ContentFontItem(key, this))
                    val demoText = getString(R.string.font_home_normal_preview_text)
                    val intent = StickerDesignActivity.newIntent(
                        this@CreateFontResultActivity, demoText,
                        "diy_font_result_page"
                    )
                    startActivity(intent)
                }
            }
            ivColorPopClose.setOnClickListener {
                ivColorPop.gone()
                ivColorPopClose.gone()
                // Records the dismissal with StickerManager, whose shouldShowColorPop decides in
                // initEditorView whether the popup appears.
                StickerManager.setShowColorPop(false)
            }
        }
        viewModel.loadFeedAd.observe(this) { ResultNabEvent.INSTANCE.loadAd(this) }
        viewModel.items.observe(this) { setFontList(it) }
        viewModel.fontInfoEvent.observe(this) {
            DiyFontTracker.trackShowResult(viewModel.buildReportTrackSpec(true))
        }
        // The system back action takes the same path as ivBack: the exit ad is shown, then the
        // screen finishes.
        onBackPressedDispatcher.addCallback { finishActivity() }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.applyTo(this)
        EdgeToEdge.padNavigationBar(binding.root)
        // The extras must be read before attach and attachReportTrack below, because both use
        // fontKey, characterPartType and track.
        intent?.let {
            fontKey = it.getStringExtra("key_font_id").orEmpty()
            // Defaults to 0 when the extra is missing.
            characterPartType = it.getIntExtra("font_character_part_type", 0)
            val originTrack = TrackSpecs.specFromIntent(it)
            TrackSpecs.copySpec(track, originTrack)
        }
        initEditorView()
        viewModel.attach(2, fontKey)
        viewModel.attachReportTrack(track, characterPartType)
    }

    override fun onDestroy() {
        super.onDestroy()
        ResultNabEvent.INSTANCE.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        // Both ads are requested on every resume, not only on the first start.
        ResultNabEvent.INSTANCE.loadAd(this)
        ResultExitEvent.INSTANCE.loadAd(this)
    }

    private fun initEditorView() {
        listAdapter = FontEditorListAdapter(this, itemListener)
        val recyclerList = binding.recyclerList
        val midSpace = recyclerList.resources
            .getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val normalSpace = recyclerList.resources
            .getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // Left and right are zero. The first item gets midSpace on top, the last gets midSpace at
        // the bottom, and every item uses normalSpace on its other side.
        val firstRect = Rect(0, midSpace, 0, normalSpace)
        val lastRect = Rect(0, normalSpace, 0, midSpace)
        val normalRect = Rect(0, normalSpace, 0, normalSpace)
        recyclerList.addItemDecoration(MarginRectItemDecoration(firstRect, lastRect, normalRect))
        recyclerList.adapter = listAdapter
        recyclerList.setHasFixedSize(true)

        if (StickerManager.shouldShowColorPop()) {
            binding.ivColorPop.visible()
            binding.ivColorPopClose.visible()
        }
    }

    private fun setFontList(list: List<Item>) {
        listAdapter.setData(list)
    }

    private fun finishActivity() {
        ResultExitEvent.INSTANCE.show(this)
        finish()
    }

    private fun onItemAdd(index: Int) {
        HandwritingFontHelper.openEditor(this, fontKey, index, buildOriginDiyTrack())

        val reportTrack = viewModel.buildReportTrackSpec()
        // Reports the section the user tapped, derived from its list index, instead of the view
        // model's default type.
        reportTrack.type = FontTypeEnum.typeNameOf(index)
        reportTrack.pageName = "diy_font_result_page"
        DiyFontTracker.trackAddResult(reportTrack)
        // Calls finish directly, so the exit ad shown by finishActivity is skipped here. The same
        // holds for onItemEditor and onTryNow.
        finish()
    }

    private fun onItemEditor(index: Int) {
        HandwritingFontHelper.openEditor(this, fontKey, index, buildOriginDiyTrack())

        val reportTrack = viewModel.buildReportTrackSpec()
        reportTrack.type = FontTypeEnum.typeNameOf(index)
        reportTrack.pageName = "diy_font_result_page"
        DiyFontTracker.trackEditResult(reportTrack)
        finish()
    }

    private fun onTryNow() {
        startActivity(TryoutKeyboardActivity.buildTryoutIntent(this, 19, ""))
        val reportTrack = viewModel.buildReportTrackSpec(true)
        // Unlike the add and edit paths, this report is built with true, the same flag used for
        // the show-result report.
        DiyFontTracker.trackTryFont(reportTrack)
        ActionLogger.INSTANCE.logDiyfontSave()
        finish()
    }

    private fun onFeedAdLoaded() {
        // An ad can finish loading after this screen has begun finishing. In that case the list is
        // left unchanged.
        if (isFinishing) {
            return
        }
        viewModel.insertFeedNativeAd()
    }

    // Inserts the native feed ad into the list once it has loaded.
    private val adListener = object : AdListener2 {
        override fun onLoaded(oid: String) {
            super.onLoaded(oid)
            onFeedAdLoaded()
        }
    }
}
