package com.bralerix.font

import android.content.Context
import android.graphics.Typeface
import com.bralerix.application.AppContext
import com.xinmei365.fontsdk.bean.Font

/**
 * A keyboard font: its name and the path of its TTF file (an asset path for bundled fonts, a file
 * path for downloaded ones), where it came from ("hiFont" for downloaded fonts), the package that
 * holds it, and its type. Status 2 means the font is ready to use, 0 that it must be fetched first.
 */
class FontInfo(
    @JvmField val name: String?,
    @JvmField var path: String?,
    @JvmField val source: String?,
    @JvmField val packageName: String?,
    @JvmField val isAsset: Boolean,
    @JvmField val type: Int,
) {
    /** The downloaded font this entry was made from, if any. */
    @JvmField
    var font: Font? = null

    /** An online font of the font SDK, at path once it is downloaded. */
    constructor(font: Font, path: String?) : this(font.fontName, path, "hiFont",
        AppContext.getInstance().context.packageName, false, 3) {
        this.font = font
    }

    /** What every font row shows: the name. */
    class ViewItem(@JvmField val name: String?)

    fun toViewItem(): ViewItem = ViewItem(name)

    val fontName: String? get() = name

    private var status: Int = 0

    fun setStatus(status: Int) {
        this.status = status
    }

    fun isUnlockedSafe(): Boolean = status == 2

    /** Takes the downloaded font when it is this entry's own (same key). */
    fun updateFont(font: Font) {
        if (this.font?.fontKey == font.fontKey) this.font = font
    }

    /** Where the font's file is: its path, or where its online font was downloaded to. */
    val filePath: String? get() = path ?: font?.enLocalPath

    /** The font's typeface; the default one when it has no file or the file can't be read. */
    fun getTypeface(context: Context): Typeface {
        val fontPath = filePath ?: return Typeface.DEFAULT
        return try {
            if (isAsset) Typeface.createFromAsset(context.assets, fontPath) else Typeface.createFromFile(fontPath)
        } catch (e: RuntimeException) {
            Typeface.DEFAULT
        }
    }
}
