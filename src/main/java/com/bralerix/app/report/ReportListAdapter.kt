/*
 * Keeps the list of report reasons and allows one choice among them, matched by text. A row tap
 * from ReportViewHolder calls selectorItem, which updates every item's flag and redraws the list.
 * getSelectItem is then read when the report is sent.
 */
package com.bralerix.app.report

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReportListAdapter : RecyclerView.Adapter<ReportViewHolder>() {
    private val reportList = ArrayList<ReportItem>()

    override fun getItemCount(): Int {
        return reportList.size
    }

    /**
     * Returns the first selected item together with its position, or null if none is selected.
     */
    fun getSelectItem(): Pair<Int, ReportItem>? {
        reportList.forEachIndexed { index, item ->
            if (item.isSelected) {
                return index to item
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bind(reportList[position]) { selectText ->
            selectorItem(selectText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder.create(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectorItem(selectText: String) {
        reportList.forEach {
            it.isSelected = it.text == selectText
        }
        // Rebinds every row, since both the old and the new selection change.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReportList(list: List<ReportItem>) {
        reportList.clear()
        reportList.addAll(list)
        notifyDataSetChanged()
    }
}
