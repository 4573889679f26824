package com.quaberia.diy.theme.create.model

import com.bralerix.app.data.model.common.isFree

// Whether a chosen part still needs a rewarded video before the theme can be saved: any part
// whose lock is not free. A missing group locks nothing.

fun getHasBgUnlockForVideo(group: DiyThemeLockGroup?) = group != null && !group.bgLock.isFree()

fun getHasButtonUnlockForVideo(group: DiyThemeLockGroup?) = group != null && !group.buttonLock.isFree()

fun getHasFontUnlockForVideo(group: DiyThemeLockGroup?) = group != null && !group.fontLock.isFree()

fun getHasEffectUnlockForVideo(group: DiyThemeLockGroup?) = group != null && !group.effectLock.isFree()

fun getHasSoundUnlockForVideo(group: DiyThemeLockGroup?) = group != null && !group.soundLock.isFree()
