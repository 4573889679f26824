/*
 * Binds one report row and sends the row's text back to the adapter when it is tapped.
 */
package com.bralerix.app.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemReportViewBinding

class ReportViewHolder(private val binding: ItemReportViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is set again on each bind, so a reused holder always reports the text of its
     * current item.
     */
    fun bind(data: ReportItem, selectorListener: (String) -> Unit) {
        binding.ivSelect.isSelected = data.isSelected
        binding.tvReport.text = data.text
        binding.llReport.setOnClickListener {
            selectorListener(data.text)
        }
    }

    companion object ViewHolderFactory {
        fun create(from: ViewGroup): ReportViewHolder {
            // Inflates against the parent for layout params but does not attach, since
            // RecyclerView adds the view itself.
            val binding = ItemReportViewBinding.inflate(
                LayoutInflater.from(from.context),
                from,
                false
            )
            return ReportViewHolder(binding)
        }
    }

}
