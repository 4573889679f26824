package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.ui.fragment.RecommendFragment

/**
 * More themes, opened from the theme detail screen after the user went to Google Play for one:
 * the recommended themes not yet on the device.
 */
class ThemeRecommendMoreActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FROM_THEME_CONTENT = "from_theme_content"

        fun newIntent(context: Context, fromThemeContent: Boolean): Intent =
            Intent(context, ThemeRecommendMoreActivity::class.java)
                .putExtra(EXTRA_FROM_THEME_CONTENT, fromThemeContent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RecommendFragment())
                .commit()
        }
    }
}
