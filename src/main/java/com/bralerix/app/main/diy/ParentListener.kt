package com.bralerix.app.main.diy

/**
 * The DIY host as its pages see it. Only the resumed page is registered to receive the editor
 * toggles.
 */
interface ParentListener {
    fun onCloseAppBarLayout()

    fun onCompleteEdit()

    fun onShowOrHideBannerAd(hasShow: Boolean)

    fun onRegisterChangedListener(listener: ChildListener)

    fun unRegisterChangedListener()
}
