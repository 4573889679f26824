package com.bralerix.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/** A WebView built on a context of its own configuration on Android 5.x, whose WebView fails to inflate otherwise. */
class LollipopFixedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(fixedContext(context), attrs) {

    private companion object {
        fun fixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context
    }
}
