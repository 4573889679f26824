package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** A rounded card (the page's banner cards). */
class RatioCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs)
