package com.bralerix.app.detail.icon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.synovik.inputmethod.databinding.ActivityIconsDetailBinding

/**
 * The icon list's detail page: one icon pack shown by [IconsDetailFragment], which reads the pack
 * from the [ThemePackDetailViewModel] it shares with this activity (as on the theme pack page).
 */
class IconsDetailActivity : BindingActivity<ActivityIconsDetailBinding>() {

    companion object {
        private const val KEY_ITEM = "item"

        fun newIntent(context: Context, item: ThemePackItem): Intent =
            Intent(context, IconsDetailActivity::class.java).putExtra(KEY_ITEM, item)
    }

    private val viewModel by viewModels<ThemePackDetailViewModel>()

    override fun getViewBinding(): ActivityIconsDetailBinding =
        ActivityIconsDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no item, nothing can be shown.
        val item = intent?.getParcelableExtra<ThemePackItem>(KEY_ITEM)
        if (item == null) {
            super.onCreate(null)
            finish()
            return
        }
        viewModel.themePackItem = item
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, IconsDetailFragment())
                .commit()
        }
    }
}
