package com.bralerix.app.sticker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import activityutil.putPageNameExtra
import app.track.putSpecInIntent
import com.bralerix.app.track.TrackSpec

/** Hosts the sticker design page for a text; the font item comes through MemoryCache. */
class StickerDesignActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val content = intent.getStringExtra(PARAM_CONTENT).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, StickerDesignFragment.newInstance(content))
                .commit()
        }
    }

    companion object {
        private const val PARAM_CONTENT = "param_content"

        fun newIntent(context: Context, content: String, pageName: String): Intent =
            Intent(context, StickerDesignActivity::class.java).apply {
                putExtra(PARAM_CONTENT, content)
                // The page reads the opening page back from the "page_name" extra (getSource).
                putPageNameExtra(pageName)
                putSpecInIntent(TrackSpec().apply { this.pageName = pageName })
            }
    }
}
