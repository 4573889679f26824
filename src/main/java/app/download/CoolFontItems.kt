package app.download

import com.bralerix.app.data.model.common.Item
import fontstatus.CoolFontStatus

/** A letter (or letter pair) of a cool font's content page, in the font's style. */
data class TextItem(val text: String) : Item

/** The action row closing a cool font's content page. */
data class StatusItem(val status: CoolFontStatus) : Item
