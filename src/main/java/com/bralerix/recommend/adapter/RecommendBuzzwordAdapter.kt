package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The buzzwords of the recommend screen, one word a cell. */
class RecommendBuzzwordAdapter : RecyclerView.Adapter<RecommendBuzzwordAdapter.WordViewHolder>() {

    private val words = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<String>) {
        words.clear()
        words.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder =
        WordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_buzzword, parent, false))

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        holder.word.text = words[position]
    }

    override fun getItemCount(): Int = words.size

    class WordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val word: TextView = view.findViewById(R.id.tvWord)
    }
}
