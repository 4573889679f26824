package com.quaberia.diy.theme.create.model

import com.bralerix.app.data.model.common.Lock

/**
 * Data class to group lock states for all theme elements
 */
data class DiyThemeLockGroup(
    var bgLock: Lock = Lock(0),
    var buttonLock: Lock = Lock(0),
    var fontLock: Lock = Lock(0),
    var effectLock: Lock = Lock(0),
    var soundLock: Lock = Lock(0),
)
