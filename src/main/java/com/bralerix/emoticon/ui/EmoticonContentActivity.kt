package com.bralerix.emoticon.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ShareUtils
import base.BindingActivity
import com.bralerix.emoticon.ui.adapter.holder.EmoticonDetailHolder
import com.bralerix.emoticon.ui.viewmodel.EmoticonContentViewModel
import com.bralerix.emoticon.ui.viewmodel.EmoticonContentViewModelFactory
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ActivityEmoticonContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.EmoticonStatus

/**
 * One emoticon set of the store: its picture, name and emoticons, and its action: download (a
 * short simulated download), then add it to the user's sets; a set already added shows so.
 */
class EmoticonContentActivity : BindingActivity<ActivityEmoticonContentBinding>(), View.OnClickListener {

    companion object {
        fun newIntent(context: Context, entity: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java).putExtra("key_emoticon", entity)
    }

    private val viewModel: EmoticonContentViewModel by viewModels { EmoticonContentViewModelFactory(intent) }

    override fun getViewBinding() = ActivityEmoticonContentBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.ivEmoticonContentClose.setOnClickListener(this)
        binding.ivEmoticonShare.setOnClickListener(this)
        binding.tvEmoticonDownload.setOnClickListener(this)
        binding.tvEmoticonAdd.setOnClickListener(this)
        binding.rvEmoticonContent.layoutManager = LinearLayoutManager(this)
    }

    override fun initObservers() {
        viewModel.dataError.observe(this) { error ->
            if (error) {
                Toast.makeText(this, R.string.sticker2_store_empty, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        viewModel.emoticonName.observe(this) { binding.tvEmoticonName.text = it }
        viewModel.emoticonIcon.observe(this) { Glide.with(this).load(it).into(binding.ivEmoticonIcon) }
        viewModel.emoticonIconResId.observe(this) { binding.ivEmoticonIcon.setImageResource(it) }
        viewModel.emoticonList.observe(this) { binding.rvEmoticonContent.adapter = EmoticonListAdapter(it) }
        viewModel.downloadingProgress.observe(this) {
            binding.pbDownloadPercent.progress = it
            binding.tvDownloadPercent.text = "$it%"
        }
        viewModel.emoticonStatus.observe(this) { status ->
            binding.tvEmoticonDownload.visibility = if (status == EmoticonStatus.DOWNLOAD) View.VISIBLE else View.GONE
            binding.llDownloadProgress.visibility = if (status == EmoticonStatus.DOWNLOADING) View.VISIBLE else View.GONE
            binding.tvEmoticonAdd.visibility = if (status == EmoticonStatus.ADD) View.VISIBLE else View.GONE
            binding.tvEmoticonAdded.visibility = if (status == EmoticonStatus.ADDED) View.VISIBLE else View.GONE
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
            binding.ivEmoticonContentClose -> finish()
            binding.ivEmoticonShare -> ShareUtils.shareViaChooser(this,
                viewModel.emoticonList.value?.joinToString("\n") ?: binding.tvEmoticonName.text.toString())
            binding.tvEmoticonDownload -> viewModel.downloadEmoticon()
            binding.tvEmoticonAdd -> viewModel.addEmoticon()
        }
    }

    private class EmoticonListAdapter(private val emoticons: List<String>) :
        RecyclerView.Adapter<EmoticonDetailHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EmoticonDetailHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_emoticon_content, parent, false))

        override fun onBindViewHolder(holder: EmoticonDetailHolder, position: Int) {
            holder.tvEmocticon.text = emoticons[position]
        }

        override fun getItemCount() = emoticons.size
    }
}
