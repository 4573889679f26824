package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/** A background from the user: type 0 picks from the gallery, 1 takes a photo. */
data class BackgroundActionItem(val type: Int) : Item
