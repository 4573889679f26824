package com.bralerix.sound.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.sound.ui.viewmodel.SoundContentViewModel
import com.bralerix.sound.ui.viewmodel.SoundContentViewModelFactory
import com.bralerix.sound.ui.viewmodel.SoundStatus
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.synovik.inputmethod.databinding.ActivitySoundContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * One key sound of the store: its picture, a preview play once its files are here, and its action:
 * unlock with VIP (a VIP sound for a non-payer), download, apply, or applied.
 */
class SoundContentActivity : BindingActivity<ActivitySoundContentBinding>(), View.OnClickListener {

    companion object {
        fun newIntent(context: Context, sound: Sound, forVip: Boolean): Intent =
            Intent(context, SoundContentActivity::class.java)
                .putExtra("key_sound", sound)
                .putExtra("key_for_vip", forVip)
    }

    private val viewModel: SoundContentViewModel by viewModels { SoundContentViewModelFactory(intent) }

    override fun getViewBinding() = ActivitySoundContentBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.ivSoundContentClose.setOnClickListener(this)
        binding.tvSoundPlay.setOnClickListener(this)
        binding.viewUnlockFree.setOnClickListener(this)
        binding.tvSoundDownload.setOnClickListener(this)
        binding.tvSoundApply.setOnClickListener(this)
    }

    override fun initObservers() {
        viewModel.dataError.observe(this) { error ->
            if (error) {
                Toast.makeText(this, R.string.sticker2_store_empty, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        viewModel.soundIconDrawable.observe(this) { binding.ivSoundIcon.setImageDrawable(it) }
        viewModel.soundIconUrl.observe(this) { Glide.with(this).load(it).into(binding.ivSoundIcon) }
        viewModel.isSoundPlayEnabled.observe(this) { binding.tvSoundPlay.isEnabled = it }
        viewModel.downloadingProgress.observe(this) {
            binding.pbDownloadPercent.progress = it
            binding.tvDownloadPercent.text = "$it%"
        }
        viewModel.soundStatus.observe(this) { status ->
            binding.viewUnlockFree.visibility = if (status == SoundStatus.PURCHASE) View.VISIBLE else View.GONE
            binding.tvSoundDownload.visibility = if (status == SoundStatus.DOWNLOAD) View.VISIBLE else View.GONE
            binding.llDownloadProgress.visibility = if (status == SoundStatus.DOWNLOADING) View.VISIBLE else View.GONE
            binding.tvSoundApply.visibility = if (status == SoundStatus.APPLY) View.VISIBLE else View.GONE
            binding.tvSoundApplied.visibility = if (status == SoundStatus.APPLIED) View.VISIBLE else View.GONE
        }
        viewModel.exitContent.observe(this) { exit ->
            if (exit) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ivSoundContentClose -> finish()
            binding.tvSoundPlay -> viewModel.playKeySound()
            binding.viewUnlockFree -> startActivity(SubscribeActivity.newIntent(this, "Page_Sound_Detail"))
            binding.tvSoundDownload -> viewModel.downloadSound()
            binding.tvSoundApply -> viewModel.applySound()
        }
    }
}
