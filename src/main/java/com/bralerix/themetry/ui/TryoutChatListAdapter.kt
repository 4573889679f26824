package com.bralerix.themetry.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResourceItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import item.CoolFontRecommendMessage
import item.GreetingMessage
import item.GuideMessage
import item.TextMessage
import item.TypedItem
import item.UriMessage

/**
 * The try-out chat: the page's greeting on the left, what the user sends (text, images) on the
 * right, and the recommended cool fonts as a line of their names.
 */
class TryoutChatListAdapter : RecyclerView.Adapter<TryoutChatListAdapter.ChatHolder>() {

    private val messages = mutableListOf<TypedItem>()

    class ChatHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tvMessage)
        val image: ImageView = view.findViewById(R.id.ivMessage)
    }

    fun submitChatMsg(msg: TypedItem) {
        messages.add(msg)
        notifyItemInserted(messages.size - 1)
    }

    /** Shown again on resume: a recommended font may have been added meanwhile. */
    fun refreshStatus() {
        val added = CoolFontManager.getInstance().addedCoolFonts
        messages.filterIsInstance<CoolFontRecommendMessage>().forEach { msg ->
            msg.list.filterIsInstance<CoolFontResourceItem>().forEach { it.resource.isAdded = added.contains(it.resource) }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = messages[position].viewType

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder =
        ChatHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tryout_chat_message, parent, false))

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val msg = messages[position]
        val sent = msg is TextMessage || msg is UriMessage
        (holder.text.layoutParams as FrameLayout.LayoutParams).gravity = if (sent) android.view.Gravity.END else android.view.Gravity.START
        holder.text.visibility = if (msg is UriMessage) View.GONE else View.VISIBLE
        holder.image.visibility = if (msg is UriMessage) View.VISIBLE else View.GONE
        when (msg) {
            is GreetingMessage -> holder.text.text = msg.text
            is GuideMessage -> holder.text.text = msg.text
            is TextMessage -> holder.text.text = msg.text
            is UriMessage -> holder.image.setImageURI(msg.uri)
            is CoolFontRecommendMessage -> holder.text.text = (listOf(msg.title) +
                msg.list.filterIsInstance<CoolFontResourceItem>().map { it.resource.preview }).joinToString("\n")
        }
    }
}
