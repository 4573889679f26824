/*
 * Gives the input connection a fixed field name, which an input method can read from EditorInfo to
 * recognise this field.
 */
package com.bralerix.coolfont.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText

/**
 * 通过fieldName标记该输入框不使用cool font
 */
class NoCoolFontEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Set before calling the base class, so the tag is already in outAttrs when the connection
        // is built.
        outAttrs.fieldName = "no_cool_font"
        return super.onCreateInputConnection(outAttrs)
    }
}
