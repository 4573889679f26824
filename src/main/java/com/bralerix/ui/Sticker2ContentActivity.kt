package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bralerix.model.Sticker2
import com.bralerix.ui.viewmodel.Sticker2ContentViewModel
import com.bralerix.ui.viewmodel.Sticker2ContentViewModelFactory
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ActivitySticker2ContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.ApplyState

/**
 * One sticker group of the sticker store: its icon, name and stickers, and the button that adds it
 * to the keyboard. The group comes in the intent under "group"; "contains" says it is added already.
 * When the group is saved, the result carries it back under "group".
 */
class Sticker2ContentActivity : BindingActivity<ActivitySticker2ContentBinding>() {

    private val viewModel: Sticker2ContentViewModel by viewModels { Sticker2ContentViewModelFactory(intent) }

    private val adapter = StickerAdapter()

    override fun getViewBinding() = ActivitySticker2ContentBinding.inflate(layoutInflater)

    override fun getPageName() = "sticker2_content"

    override fun initViews() {
        binding.rvSticker2List.layoutManager = GridLayoutManager(this, 4)
        binding.rvSticker2List.adapter = adapter
        binding.tvSticker2Action.setOnClickListener {
            when (viewModel.stickerStatus.value) {
                ApplyState.DOWNLOAD -> viewModel.saveSticker2()
                ApplyState.APPLY -> viewModel.applySticker2()
                else -> {}
            }
        }
    }

    override fun initObservers() {
        viewModel.dataError.observe(this) {
            if (it) {
                Toast.makeText(this, R.string.sticker2_load_error, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        viewModel.iconUrl.observe(this) {
            Glide.with(this).load(it).into(binding.ivSticker2Icon)
        }
        viewModel.groupName.observe(this) { if (it != null) binding.tvSticker2Name.text = it }
        viewModel.groupGifName.observe(this) { if (it != null) binding.tvSticker2Name.text = it }
        viewModel.stickerList.observe(this) { adapter.submit(it.orEmpty()) }
        viewModel.stickerStatus.observe(this) {
            binding.tvSticker2Action.setText(
                when (it) {
                    ApplyState.DOWNLOADING -> R.string.sticker2_action_saving
                    ApplyState.APPLY -> R.string.sticker2_action_apply
                    ApplyState.APPLIED -> R.string.sticker2_action_applied
                    else -> R.string.sticker2_action_download
                }
            )
        }
        // 32768 is the result the sticker store's tabs read as "group saved"
        viewModel.exitData.observe(this) { if (it != null) setResult(32768, it) }
        viewModel.exitContent.observe(this) { if (it) finish() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private class StickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<Sticker2>()

        fun submit(list: List<Sticker2>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.resources.displayMetrics.widthPixels / 4
            val view = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            Glide.with(image).load(items[position].image?.getValidPreview()).into(image)
        }

        override fun getItemCount() = items.size
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?, group: Sticker2.StickerGroup?, contains: Boolean): Intent =
            Intent(context, Sticker2ContentActivity::class.java)
                .putExtra("group", group)
                .putExtra("contains", contains)
    }
}
