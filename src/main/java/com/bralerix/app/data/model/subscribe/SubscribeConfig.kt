package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep

@Keep
data class SubscribeConfig(val subs: List<ProductConfig> = emptyList())
