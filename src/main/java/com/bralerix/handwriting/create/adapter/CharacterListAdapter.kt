package com.bralerix.handwriting.create.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.DrawPath
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The row of characters above the canvas. It shares its items with the view model, so marking an
 * item complete here is what the progress counts.
 */
class CharacterListAdapter(context: Context) : RecyclerView.Adapter<CharacterListAdapter.CharacterHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var characterList: List<CharacterItem> = emptyList()
    private var onItemClick: ((CharacterItem) -> Unit)? = null
    private var onMoveNext: ((CharacterItem) -> Unit)? = null

    val completeSize: Int get() = characterList.count { it.hasComplete }

    fun setOnItemClick(listener: (CharacterItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnMoveNextCallBack(listener: (CharacterItem) -> Unit) {
        onMoveNext = listener
    }

    fun setCharacters(list: List<CharacterItem>) {
        characterList = list
        notifyDataSetChanged()
    }

    fun getCurrentSelectItem(): CharacterItem? = characterList.firstOrNull { it.hasSelect }

    fun hasAllComplete(): Boolean = characterList.all { it.hasComplete }

    /** Marks item as the only selected one. */
    fun selectedForPosition(item: CharacterItem) {
        characterList.forEachIndexed { index, element ->
            val select = element === item
            if (element.hasSelect != select) {
                element.hasSelect = select
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Moves the selection to the item after the selected one and hands it to the move-next
     * callback; onPosition gets its position, or -1 when the selected item is the last.
     */
    fun startSelectNextPosition(onPosition: (Int) -> Unit) {
        val current = characterList.indexOfFirst { it.hasSelect }
        val next = current + 1
        if (next !in 1 until characterList.size) {
            onPosition(-1)
            return
        }
        onMoveNext?.invoke(characterList[next])
        onPosition(next)
    }

    /** The character's strokes changed: an empty list means it is no longer drawn. */
    fun updatePathForPosition(charKey: String, paths: List<DrawPath>) {
        val index = characterList.indexOfFirst { it.charText == charKey }
        if (index < 0) return
        characterList[index].paths = paths
        characterList[index].hasComplete = paths.isNotEmpty()
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = characterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterHolder {
        return CharacterHolder(inflater.inflate(R.layout.item_font_create_character, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: CharacterHolder, position: Int) {
        val item = characterList[position]
        holder.textView.text = item.charText
        holder.textView.setBackgroundResource(
            if (item.hasSelect) R.drawable.bg_font_create_item_select else R.drawable.bg_font_create_item
        )
        holder.textView.alpha = if (item.hasComplete) 0.5f else 1f
        holder.textView.setOnClickListener { onItemClick?.invoke(item) }
    }

    class CharacterHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
