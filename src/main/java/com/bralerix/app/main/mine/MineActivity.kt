/*
 * Holds HomeMineFragment as the only content of a screen that other code opens through
 * createIntent. Portrait is locked on every version but one.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import base.BindingActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.synovik.inputmethod.databinding.ActivityMineBinding

class MineActivity : BindingActivity<ActivityMineBinding>() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MineActivity::class.java)
        }
    }

    override fun getViewBinding(): ActivityMineBinding {
        return ActivityMineBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 26 (O) is left free to rotate; every other version is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initViews() {
        super.initViews()
        // A new instance is built on every call, but when the framework has restored one into the
        // container this instance is never added.
        val homeMineFragment =  HomeMineFragment.newInstance()
        // Adds the page when the container holds no fragment yet. commitAllowingStateLoss lets the add go through
        // even after state has been saved.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content, homeMineFragment)
                .commitAllowingStateLoss()
        }
    }


}
