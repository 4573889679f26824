package com.bralerix.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.KeyboardTheme
import app.theme2.ThemeItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.adapter.holder.MenuThemeCustomThemeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeCustomizeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeFindMoreViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeKeyboardViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeRecommendViewHolder
import com.synovik.inputmethod.databinding.MenuThemeCustomThemeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding
import com.synovik.inputmethod.databinding.MenuThemeRecommendItemBinding

private const val TYPE_CUSTOMIZE = 0
private const val TYPE_CUSTOM_THEME = 1
private const val TYPE_THEME = 2
private const val TYPE_RECOMMEND = 3
private const val TYPE_FIND_MORE = 4

/**
 * The theme rows of the keyboard menu's theme page: the create tile, custom (DIY) themes, the
 * other keyboard themes, recommended online themes and the find-more tile. A tap hands the item
 * to onItemClick.
 */
class MenuThemePopAdapter(private val onItemClick: (Any) -> Unit) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MenuCustomize -> TYPE_CUSTOMIZE
        is ThemeItem -> TYPE_CUSTOM_THEME
        is KeyboardTheme -> TYPE_THEME
        is KeyboardListItem -> TYPE_RECOMMEND
        else -> TYPE_FIND_MORE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CUSTOMIZE -> MenuThemeCustomizeViewHolder(MenuThemeCustomizeItemBinding.inflate(inflater, parent, false))
            TYPE_CUSTOM_THEME -> MenuThemeCustomThemeViewHolder(MenuThemeCustomThemeItemBinding.inflate(inflater, parent, false))
            TYPE_THEME -> MenuThemeKeyboardViewHolder(MenuThemeKeyboardItemBinding.inflate(inflater, parent, false))
            TYPE_RECOMMEND -> MenuThemeRecommendViewHolder(MenuThemeRecommendItemBinding.inflate(inflater, parent, false))
            else -> MenuThemeFindMoreViewHolder(MenuThemeFindmoreItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MenuThemeCustomizeViewHolder -> holder.bind()
            is MenuThemeCustomThemeViewHolder -> holder.bind(item as ThemeItem)
            is MenuThemeKeyboardViewHolder -> holder.bind(item as KeyboardTheme)
            is MenuThemeRecommendViewHolder -> holder.bind(item as KeyboardListItem)
            is MenuThemeFindMoreViewHolder -> holder.bind()
        }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
