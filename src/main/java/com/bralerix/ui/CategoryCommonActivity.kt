package com.bralerix.ui

import activityutil.IntentUtils
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import base.BindingActivity
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.coolfont.ui.fragment.CoolFontListFragment
import com.synovik.inputmethod.databinding.ActivityCategoryCommonLayoutBinding

/**
 * One category's list on its own page ("more" from the recommend page and the keyboard's theme
 * popup): the title on top and the list fragment that the fragment type names below it.
 */
class CategoryCommonActivity : BindingActivity<ActivityCategoryCommonLayoutBinding>() {
    companion object {
        private const val EXTRA_KEY = "extra_key"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_FRAGMENT_TYPE = "extra_fragment_type"

        fun newIntent(context: Context, key: String, title: String, source: String, fragmentType: String): Intent {
            val intent = Intent(context, CategoryCommonActivity::class.java)
                .putExtra(EXTRA_KEY, key)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FRAGMENT_TYPE, fragmentType)
            IntentUtils.putSource(intent, source)
            return intent
        }
    }

    override fun getViewBinding(): ActivityCategoryCommonLayoutBinding {
        return ActivityCategoryCommonLayoutBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        val key = intent.getStringExtra(EXTRA_KEY) ?: ""
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        binding.name.text = title
        if (supportFragmentManager.findFragmentById(binding.container.id) != null) return
        val fragment: Fragment = when (intent.getStringExtra(EXTRA_FRAGMENT_TYPE)) {
            "COOLFONT_LIST_FRAGMENT" -> CoolFontListFragment.newInstance(key, title)
            "HIGHLIGHT_FRAGMENT" -> HighlightGroupFragment.newInstance()
            else -> KeyboardHomeListFragment.newInstance(key, title)
        }
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }

    override fun initObservers() {
        binding.ivBack.setOnClickListener { onBackPressed() }
    }
}
