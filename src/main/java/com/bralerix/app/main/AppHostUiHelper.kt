/*
 * Computes the pixel height left for the main screen's content area by subtracting the status bar,
 * system navigation bar, bottom navigation view and title bar heights from the screen height. The
 * results are cached in this singleton's fields. getMainRealChildViewHeight measures lazily, only
 * while the cached value is still negative, and initDimensions can also be called directly to
 * measure again.
 */
package com.bralerix.app.main

import android.util.Log
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.ScreenMetrics
import config.AppConfig

object AppHostUiHelper {

    /**
     * A value of -1 means not yet measured, but only mainRealChildViewHeight is checked against
     * it.
     */
    private var statusBarHeight = -1
    private var navigationBarHeight = -1
    private var commonTitleBarHeight = -1
    private var mainNavigationViewHeight = -1
    private var mainRealChildViewHeight = -1
    private var totalHeight = 0

    fun getMainRealChildViewHeight(): Int {
        checkDetailContentHeight(mainRealChildViewHeight)
        return mainRealChildViewHeight
    }

    private fun checkDetailContentHeight(mainRealChildViewHeight: Int) {
        if (mainRealChildViewHeight < 0) {
            initDimensions()
        }
    }

    fun initDimensions() {
        val context = AppContext.getInstance().context
        val resources = context.resources
        statusBarHeight = ImmersionBar.getStatusBarHeight(context)
        navigationBarHeight = ImmersionBar.getNavigationBarHeight(context)
        mainNavigationViewHeight =
            resources.getDimensionPixelSize(R.dimen.main_navigation_height)
        commonTitleBarHeight =
            resources.getDimensionPixelSize(R.dimen.common_tool_bar_height)
        totalHeight = ScreenMetrics.getScreenHeight(context)
        // Example: a screen height of 2400 minus (80 + 130 + 168 + 144 = 522) gives 1878. A
        // negative result makes the next getMainRealChildViewHeight call measure again.
        mainRealChildViewHeight =
            totalHeight - (statusBarHeight + navigationBarHeight + mainNavigationViewHeight + commonTitleBarHeight)
        val IS_DEV = AppConfig.DEV
        if (IS_DEV) {
            Log.i(
                "AppHostUIHelper",
                "initial: statusBarHeight = " + statusBarHeight + " , navigationBarHeight = " + navigationBarHeight + " , mainNavigationViewHeight = " + mainNavigationViewHeight + " , commonTitleBarHeight = " + commonTitleBarHeight
            )
            Log.i(
                "AppHostUIHelper",
                "initial: totalHeight = $totalHeight , mainRealChildViewHeight = $mainRealChildViewHeight "
            )
        }
    }
}
