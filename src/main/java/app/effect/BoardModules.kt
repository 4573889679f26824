package app.effect

import board.BoardModule

/** A board of the running keyboard, opened, asked about and closed by its declaration. */
fun BoardModule.show() = BannerEventSender.openBoard(this)

/** Closes the board, also when another has come in front of it. */
fun BoardModule.dismiss() = BannerEventSender.removeModule(this)

/** True while the board shows. */
fun BoardModule.isShowing(): Boolean = BannerEventSender.isModuleShown(this)

/** True while the board is open in its container, whether or not it is in front. */
fun BoardModule.isPopupShowing(): Boolean = BannerEventSender.isModuleActive(this)
