package com.bralerix.app.data.model.subscribe

import android.graphics.drawable.Drawable

/** One picture of the subscribe screen's card carousel. */
data class SubscribeCard(val id: Int, val drawable: Drawable?)
