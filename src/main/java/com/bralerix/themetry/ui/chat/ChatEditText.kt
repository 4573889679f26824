/*
 * An edit text for the chat screen that accepts images committed by the keyboard and hands them to
 * a listener held only weakly. When the keyboard connects, it advertises four image MIME types and
 * wraps the platform connection in a callback. That callback requests read permission on the
 * content URI if the keyboard grants it, then delegates to contentListener. The input extras also
 * carry a page tag that is set at construction.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import java.lang.ref.WeakReference

class ChatEditText : AppCompatEditText {

    companion object {
        const val EXTRA_VALUE_PAGE_TRYOUT = "tryout_keyboard"
    }

    init {
        // getInputExtras(true) creates the extras bundle if none exists yet, so the page tag is
        // already present when a keyboard first connects.
        getInputExtras(true)?.putString("extra_page", EXTRA_VALUE_PAGE_TRYOUT)
    }

    val supportedContentList = arrayOf(
        "image/webp",
        "image/gif",
        "image/jpeg",
        "image/png"
    )

    var contentListener: InputConnectionCompat.OnCommitContentListener?
        set(value) {
            _contentListener = WeakReference(value)
        }
        get() {
            return _contentListener?.get()
        }

    /**
     * The weak reference means this view does not keep the listener alive; once the listener is
     * collected, the getter returns null and commits are rejected.
     */
    private var _contentListener: WeakReference<InputConnectionCompat.OnCommitContentListener?>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs) ?: return null

        // Clear IME_FLAG_NO_ENTER_ACTION so the keyboard shows its enter action.
        outAttrs.imeOptions = outAttrs.imeOptions and 0x40000000.inv()

        // If the list were empty, no MIME types would be advertised and the unwrapped connection
        // would be returned.
        if (supportedContentList.isEmpty()) {
            return ic
        }

        EditorInfoCompat.setContentMimeTypes(outAttrs, supportedContentList)

        val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, opts ->
            val isRequestPermission = (flags and
                    InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
            // On N_MR1 and later, the grant must be taken before the URI is read; if it fails,
            // false is returned so the keyboard treats the commit as refused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && isRequestPermission) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    return@OnCommitContentListener false
                }
            }
            // A missing or collected listener also yields false.
            val listener = contentListener ?: return@OnCommitContentListener false
            return@OnCommitContentListener listener.onCommitContent(inputContentInfo, flags, opts)
        }
        return InputConnectionCompat.createWrapper(ic, outAttrs, callback)
    }

}
