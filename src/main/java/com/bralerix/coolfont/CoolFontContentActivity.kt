package com.bralerix.coolfont

import activityutil.EXTRA_PAGE_NAME
import adholder.EmbeddedAdHolder
import adholder.ListAdHolder
import adholder.UnlockAdHolder
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.TextItem
import base.BindingActivity
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.ui.viewmodel.CoolFontContentViewModel
import com.synovik.inputmethod.databinding.ActivityCoolFontContentBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fontstatus.CoolFontStatus
import lorveno.BannerAd
import lorveno.InterstitialAd2

/**
 * One cool font: its letters, a field whose text is echoed in the font, and the action that
 * unlocks (VIP font), adds or applies it. A letter opens [CoolFontLetterActivity].
 */
class CoolFontContentActivity : BindingActivity<ActivityCoolFontContentBinding>(), ResourcePage {

    private val viewModel by viewModels<CoolFontContentViewModel>()
    private val letterAdapter = LetterAdapter()
    private var resource: CoolFontResouce? = null
    private var resourceDownloadListener: ResourceDownloadListener? = null

    override fun getUnlockAd(): InterstitialAd2 = UnlockAdHolder

    override fun getEmbeddedAd(): BannerAd = EmbeddedAdHolder

    override fun getViewBinding() = ActivityCoolFontContentBinding.inflate(layoutInflater)

    override fun initViews() {
        val coolFontResource = intent.getSerializableExtra(EXTRA_RESOURCE) as CoolFontResouce?
        if (coolFontResource == null) {
            finish()
            return
        }
        resource = coolFontResource
        binding.recyclerList.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.recyclerList.adapter = letterAdapter
        binding.ivClose.setOnClickListener { finish() }
        binding.tvAction.setOnClickListener { onClickAction() }
        binding.etTry.doAfterTextChanged {
            binding.tvTry.text = CoolFontManager.getInstance().getCoolFontString(it?.toString().orEmpty(), coolFontResource)
        }
        viewModel.attachResource(coolFontResource)
        viewModel.reportShow(intent)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.coolFontTitle.observe(this) { binding.tvTitle.text = it }
        viewModel.coolFontHint.observe(this) { binding.etTry.hint = it }
        viewModel.coolFontContents.observe(this) { items ->
            letterAdapter.letters = items.filterIsInstance<TextItem>().map { it.text }
        }
        viewModel.coolFontStatus.observe(this) { status ->
            binding.tvAction.setText(
                when (status) {
                    CoolFontStatus.LOCKED -> R.string.keyboards_unlock
                    CoolFontStatus.ADD -> R.string.cool_font_add
                    CoolFontStatus.DOWNLOADING -> R.string.downloading
                    CoolFontStatus.APPLY -> R.string.cool_font_apply
                    else -> R.string.cool_font_applied
                }
            )
        }
        viewModel.downloadingProgress.observe(this) { progress ->
            resourceDownloadListener?.onProgress(progress)
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        viewModel.coolFontApplied.observe(this, EventObserver {
            viewModel.reportApplied(intent)
            viewModel.refreshCoolFontStatus()
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshCoolFontStatus()
        ListAdHolder.showInView(binding.adContainer)
        ListAdHolder.loadAd(this)
        UnlockAdHolder.loadAd(this)
        EmbeddedAdHolder.loadAd(this)
    }

    private fun onClickAction() {
        when (viewModel.coolFontStatus.value) {
            CoolFontStatus.LOCKED -> {
                showSheet(UnlockBottomSheetFragment.MODE_UNLOCK)
                viewModel.reportUnlockClick(intent)
            }
            CoolFontStatus.ADD -> {
                showSheet(UnlockBottomSheetFragment.MODE_DOWNLOAD)
                unlockResource()
            }
            CoolFontStatus.APPLY -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
            else -> {}
        }
    }

    private fun showSheet(mode: Int) {
        val sheet = UnlockBottomSheetFragment.withMode(mode)
            .withTrackSpec(viewModel.buildTrackSpec(intent))
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(sheet, supportFragmentManager)
    }

    private fun openLetter(letter: String) {
        val coolFontResource = resource ?: return
        startActivity(CoolFontLetterActivity.newIntent(this, coolFontResource, intent.getStringExtra(EXTRA_PAGE_NAME), letter))
        viewModel.reportResLetterClick(intent)
    }

    override fun getResourcePage(): FragmentActivity = this

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun unlockResource() {
        viewModel.unlockCoolFont()
        resourceDownloadListener?.onStartDownload()
        viewModel.reportUnlocked(intent)
    }

    override fun applyResource() {
        viewModel.applyCurrentCoolFont()
    }

    private inner class LetterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var letters: List<String> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = letters.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cool_font_letter, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val letter = letters[position]
            (holder.itemView as TextView).text = letter
            holder.itemView.setOnClickListener { openLetter(letter) }
        }
    }

    companion object {
        private const val EXTRA_RESOURCE = "key_resource"
        private const val SPAN_COUNT = 4

        fun newIntent(context: Context, resource: CoolFontResouce, pageName: String?): Intent {
            return Intent(context, CoolFontContentActivity::class.java).apply {
                putExtra(EXTRA_RESOURCE, resource)
                putExtra(EXTRA_PAGE_NAME, pageName)
            }
        }
    }
}
