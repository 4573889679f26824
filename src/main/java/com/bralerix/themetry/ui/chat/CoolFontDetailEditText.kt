/*
 * An edit text that tags its editor info with a fixed field name before the normal input
 * connection is built, so the keyboard can tell which field it is editing.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class CoolFontDetailEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The name is set before the super call, so the returned connection is created with the
        // tag already in place.
        outAttrs.fieldName = "cool_font_detail"
        return super.onCreateInputConnection(outAttrs)
    }

}
