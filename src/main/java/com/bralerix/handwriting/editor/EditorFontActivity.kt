/*
 * Lists a handwriting font's character groups and opens the stroke editor for whichever group the
 * user taps. initViews reads the font id and tracking data from the intent, sets up the list and
 * asks the view model to build the items. The observers set up in initObservers pass each new item
 * list to the adapter and fetch an ad when the view model asks for one. When an ad finishes
 * loading, the view model inserts it into the current list, and the updated list comes back
 * through the same items observer. Tapping add or edit launches the editor for that part type and
 * closes this screen.
 */
package com.bralerix.handwriting.editor

import activityutil.ViewModelFactories
import app.feedback.ResultNabEvent

import ads.AdListener2
import android.graphics.Rect
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ActivityFontEditorBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.font.HandwritingFontHelper
import app.support.EdgeToEdge
import app.track.copySpec
import app.track.specFromIntent

class EditorFontActivity : BindingActivity<ActivityFontEditorBinding>() {

    private lateinit var listAdapter: FontEditorListAdapter
    private val viewModel: EditorFontViewModel by viewModels { ViewModelFactories.create(this) }

    /**
     * Stays empty when the intent carries no "key_font_id" extra, and it is passed on unchanged to
     * the view model and the editor.
     */
    private var fontKey: String = ""
    private val track: TrackSpec = TrackSpec()

    private val itemListener = object : FontEditorItemListener {
        override fun onAddClick(partType: Int) {
            this@EditorFontActivity.onItemAdd(partType)
        }

        override fun onEditClick(partType: Int) {
            this@EditorFontActivity.onItemEditor(partType)
        }
    }

    private val adListener = object : AdListener2 {
        override fun onLoaded(oid: String) {
            super.onLoaded(oid)
            this@EditorFontActivity.onFeedAdLoaded()
        }
    }

    override fun getViewBinding(): ActivityFontEditorBinding {
        return ActivityFontEditorBinding.inflate(layoutInflater, null, false)
    }

    override fun getHasDefaultStatusBar(): Boolean = false

    override fun initObservers() {
        super.initObservers()
        // Registered here and removed in onDestroy, so load callbacks reach only a live screen.
        // Each callback ends in onFeedAdLoaded.
        ResultNabEvent.INSTANCE.addListener(adListener)
        binding.ivBack.setOnClickListener { finish() }
        // The emitted value is ignored: any emission starts an ad load.
        viewModel.loadFeedAd.observe(this) {
            ResultNabEvent.INSTANCE.loadAd(this)
        }
        viewModel.items.observe(this) { items ->
            setFontList(items)
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.applyTo(this)
        var intent = intent
        if (intent != null) {
            var fontId = intent.getStringExtra("key_font_id")
            fontKey = fontId ?: ""
            val previousTrack = intent.specFromIntent()
            track.copySpec(previousTrack)
        }
        initEditorView()
        // Must run after fontKey has been read from the intent above, or the view model would
        // query an empty id.
        viewModel.attach(EditorFontViewModel.TYPE_EDITOR, fontKey)
    }

    private fun initEditorView() {
        listAdapter = FontEditorListAdapter(this, itemListener)
        var listView = binding.recyclerList
        val itemMarginFirst = listView.resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val itemMargin = listView.resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // The three rectangles differ only in which vertical side uses the first-item margin
        // instead of the regular item margin.
        val listMarginFirst = Rect(0, itemMarginFirst, 0, itemMargin)
        val listMarginOther = Rect(0, itemMargin, 0, itemMarginFirst)
        val listMargin = Rect(0, itemMargin, 0, itemMargin)
        val decoration = MarginRectItemDecoration(listMarginFirst, listMarginOther, listMargin)
        listView.addItemDecoration(decoration)
        var adapter = listAdapter
        listView.adapter = adapter
        listView.setHasFixedSize(true)
    }

    private fun onFeedAdLoaded() {
        // A load callback can arrive after finish() has been called, so the list is left alone
        // then.
        if (isFinishing) {
            return
        }
        viewModel.insertFeedNativeAd()
    }

    private fun onItemAdd(partType: Int) {
        // The same call serves adding and editing because the editor receives the part type.
        // Finishing here keeps this screen off the back stack.
        HandwritingFontHelper.openEditor(this, fontKey, partType, track)
        finish()
    }

    private fun onItemEditor(partType: Int) {
        HandwritingFontHelper.openEditor(this, fontKey, partType, track)
        finish()
    }

    private fun setFontList(list: List<Item>) {
        listAdapter.setData(list)
    }

    override fun onResume() {
        super.onResume()
        // Requests an ad on every resume. Repeated loads are harmless because the view model
        // inserts at most one ad into the list.
        ResultNabEvent.INSTANCE.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ResultNabEvent.INSTANCE.removeListener(adListener)
    }
}
