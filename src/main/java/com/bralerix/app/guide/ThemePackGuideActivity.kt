package com.bralerix.app.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * How to add a theme pack's parts by hand; page 1 is the home-screen widget guide, used where the
 * launcher cannot pin a widget for the app.
 */
class ThemePackGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = intent.getIntExtra(EXTRA_PAGE, 0)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setText(if (page == 1) R.string.theme_pack_guide_title else R.string.theme_pack_guide_apply)
        })
    }

    companion object {
        private const val EXTRA_PAGE = "page"

        fun start(context: Context, page: Int = 0) {
            val intent = Intent(context, ThemePackGuideActivity::class.java).putExtra(EXTRA_PAGE, page)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
