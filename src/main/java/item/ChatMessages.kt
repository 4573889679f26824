package item

import android.net.Uri

// The try-out page's chat messages; TryoutChatListAdapter picks each row's layout by getViewType().

/** The page's opening line, the title of what is being tried out. */
class GreetingMessage(val text: String) : TypedItem {
    override fun getViewType(): Int = 0
}

/** The opening line for a self-designed font, telling the user how to try it. */
class GuideMessage(val text: String) : TypedItem {
    override fun getViewType(): Int = 1
}

/** A line the user typed and sent. */
class TextMessage(val text: String) : TypedItem {
    override fun getViewType(): Int = 2
}

/** An image or sticker the keyboard committed into the edit box. */
class UriMessage(val uri: Uri) : TypedItem {
    override fun getViewType(): Int = 3
}

/** Cool fonts of the recommend category; [list] holds the fonts and an ad slot. */
class CoolFontRecommendMessage(val title: String, val list: List<Any>) : TypedItem {
    override fun getViewType(): Int = 4
}
