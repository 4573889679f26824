package com.bralerix.app.ui.ins.story.edit

import android.util.Size
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.listitem.StoryFontStyle
import app.track.PageTracker
import app.util2.createTextBitmap
import base.BindingActivity
import com.bralerix.app.data.model.ins.story.StoryTemplate
import com.bralerix.app.ui.ins.story.edit.emoji.StoryEmojiFragment
import com.bralerix.app.ui.ins.story.edit.emoji.StoryEmojiViewModel
import com.bralerix.app.ui.ins.story.edit.font.StoryFontViewModel
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerFragment
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerViewModel
import com.bralerix.app.ui.ins.story.unlock.SelreTraUnlockActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.synovik.inputmethod.databinding.ActivitySelreTraEditBinding
import com.synovik.inputmethod.databinding.DialogSelreTraInputBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drawing.EmojiTool
import drawing.StickerTool
import drawing.ToolStroke
import kotlinx.coroutines.launch
import selretra.StoryRepository
import java.io.File

/**
 * The story editor, opened by the story banner of the highlights tab: the first story template on
 * the layered canvas, text in a font, emoji and stickers added as layers and moved by touch; save
 * renders the story and hands it to the unlock page, which saves it to the album.
 */
class SelreTraEditActivity : BindingActivity<ActivitySelreTraEditBinding>(),
    StoryFontTabPagerAdapter.OnFontItemActionListener {

    private val viewModel by viewModels<StoryEditViewModel>()
    private val emojiViewModel by viewModels<StoryEmojiViewModel>()
    private val stickerViewModel by viewModels<StoryStickerViewModel>()
    private val fontViewModel by viewModels<StoryFontViewModel>()
    private val fontAdapter = StoryFontTabPagerAdapter(this)
    private var template: StoryTemplate? = null

    private val pickBackground = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.changeBackground(it) }
    }

    override fun getViewBinding(): ActivitySelreTraEditBinding = ActivitySelreTraEditBinding.inflate(layoutInflater)

    override fun initViews() {
        val maker = binding.photoMaker
        viewModel.attachStorySafeZone(maker.safeZone)
        maker.onLayerClick = { if (maker.isTextSelected) showTextInput() }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnBackground.setOnClickListener { pickBackground.launch("image/*") }
        binding.btnSave.setOnClickListener { saveStory() }
        binding.btnText.setOnClickListener { viewModel.addText() }
        binding.btnFont.setOnClickListener { togglePanel(binding.fontPanel, null) }
        binding.btnEmoji.setOnClickListener { togglePanel(binding.emojiPanel, StoryEmojiFragment()) }
        binding.btnSticker.setOnClickListener { togglePanel(binding.stickerPanel, StoryStickerFragment()) }
        binding.fontPager.adapter = fontAdapter
        TabLayoutMediator(binding.fontTabs, binding.fontPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.ins_story_edit_font else R.string.ins_story_edit_color)
        }.attach()
        emojiViewModel.loadEmojiResource()
        stickerViewModel.loadStickerResource()
        fontViewModel.loadFontResource(null)
        lifecycleScope.launch {
            template = StoryRepository.getStoryTemplateList().firstOrNull()
            // Without a template the story starts empty, for a background from the gallery.
            template?.let { viewModel.loadStory(it) } ?: maker.setStoryRecord(StoryRecorder())
        }
    }

    override fun initObservers() {
        val maker = binding.photoMaker
        viewModel.storyRecord.observe(this) { maker.setStoryRecord(it) }
        viewModel.addStoryLayer.observe(this, EventObserver { maker.addLayer(it) })
        viewModel.galleryBackground.observe(this, EventObserver { maker.setBg(it) })
        viewModel.loading.observe(this) { binding.progressBar.isVisible = it }
        viewModel.storyMakeLoading.observe(this, EventObserver { binding.progressBar.isVisible = it })
        viewModel.makeStoryUri.observe(this, EventObserver { uri ->
            val spec = PageTracker.createEditSpec(template?.key, template?.title, maker.storyRecord)
            SelreTraUnlockActivity.start(this, uri, spec)
        })
        emojiViewModel.emojiPick.observe(this, EventObserver { emoji ->
            createTextBitmap(emoji, resources.getDimension(R.dimen.ins_story_edit_emoji_size))?.let {
                maker.addLayer(ToolStroke(it, EmojiTool(emoji)))
            }
        })
        emojiViewModel.emojiExit.observe(this, EventObserver { binding.emojiPanel.isVisible = false })
        stickerViewModel.stickerPick.observe(this, EventObserver { (group, bitmap) ->
            maker.addLayer(ToolStroke(bitmap, StickerTool(group.title)))
        })
        stickerViewModel.stickerExit.observe(this, EventObserver { binding.stickerPanel.isVisible = false })
        fontViewModel.fontPageList.observe(this) { fontAdapter.setPages(it) }
        fontViewModel.fontStyle.observe(this) { maker.setTypeface(it.typeface) }
        fontViewModel.fontTexture.observe(this) { maker.setShader(it.second) }
        fontViewModel.fontAlphaChange.observe(this) { maker.setTextAlpha(it) }
    }

    /** Shows one panel (a fresh page in it) and hides the others; the shown panel's button hides it. */
    private fun togglePanel(panel: View, page: Fragment?) {
        val show = !panel.isVisible
        listOf(binding.emojiPanel, binding.stickerPanel, binding.fontPanel).forEach { it.isVisible = false }
        panel.isVisible = show
        if (show && page != null) {
            supportFragmentManager.beginTransaction().replace(panel.id, page).commit()
        }
    }

    private fun showTextInput() {
        val input = DialogSelreTraInputBinding.inflate(layoutInflater)
        input.etInput.setText(binding.photoMaker.textSelected)
        val dialog = AppCompatDialog(this)
        dialog.setContentView(input.root)
        input.ivDone.setOnClickListener {
            binding.photoMaker.setText(input.etInput.text.toString())
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun saveStory() {
        PageTracker.trackEditSave(template?.key, template?.title, binding.photoMaker.storyRecord)
        val bitmap = binding.photoMaker.renderBitmap(Size(STORY_WIDTH, STORY_HEIGHT)) ?: return
        viewModel.makeStory(bitmap, File(cacheDir, "story_${System.currentTimeMillis()}.png"))
    }

    override fun onFontStyleSelected(style: StoryFontStyle) = fontViewModel.setFontStyle(style)

    override fun onTextureSelected(position: Int, item: StoryTextureListItem) = fontViewModel.setFontTexture(item)

    override fun onFontAlphaChange(alpha: Int) = fontViewModel.setFontAlpha(alpha)

    override fun onFontAlphaPicked(alpha: Int) = fontViewModel.pickFontAlpha(alpha)

    companion object {
        /** A story picture's size, 9:16. */
        private const val STORY_WIDTH = 1080
        private const val STORY_HEIGHT = 1920
    }
}
