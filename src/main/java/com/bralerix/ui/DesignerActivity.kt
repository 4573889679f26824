package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * A theme designer's page, opened from the theme detail screen's author: the designer's name.
 */
class DesignerActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context, designer: Designer): Intent =
            Intent(context, DesignerActivity::class.java).putExtra("key_designer", designer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val designer = intent.getSerializableExtra("key_designer") as Designer?
        val padding = resources.getDimensionPixelSize(R.dimen.main_navigation_height) / 2
        setContentView(TextView(this).apply {
            text = getString(R.string.theme_designer_name, designer?.name ?: "")
            setPadding(padding, padding, padding, padding)
        })
    }
}
