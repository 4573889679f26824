package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import com.bralerix.model.app.DictDownloadData
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.subtype.DictDownloadNotification
import com.bralerix.subtype.KeyboardSubtype
import com.bralerix.subtype.SubtypeManager
import com.bralerix.ui.adapter.SearchLanguageAdapter
import com.bralerix.ui.fragment.SettingsLanguageFragment
import com.synovik.inputmethod.databinding.ActivityLanguageChooserBinding
import retrofit2.Response

/**
 * The keyboard's enabled languages, the current one checked. Tapping a language makes it the current
 * one and opens its settings page (auto-correction, next-word suggestions).
 */
class LanguageChooserActivity : BindingActivity<ActivityLanguageChooserBinding>() {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LanguageChooserActivity::class.java)
    }

    override fun getViewBinding(): ActivityLanguageChooserBinding {
        return ActivityLanguageChooserBinding.inflate(layoutInflater)
    }

    private val searchAdapter = SearchLanguageAdapter()

    override fun initViews() {
        binding.listLanguage.choiceMode = ListView.CHOICE_MODE_SINGLE
        showLanguages()
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = searchAdapter
        // An added language joins the enabled ones and its dictionary is downloaded.
        searchAdapter.setOnAddClickListener {
            SubtypeManager.getInstance().addSubtype(it)
            downloadDictionary(it)
        }
        binding.etSearch.doAfterTextChanged { text ->
            val searching = !text.isNullOrEmpty()
            binding.rvSearch.isVisible = searching
            binding.listLanguage.isVisible = !searching
            if (searching) searchAdapter.filter.filter(text) else showLanguages()
        }
    }

    /** Lists the enabled languages and gives the search the enabled and the other available ones. */
    private fun showLanguages() {
        val manager = SubtypeManager.getInstance()
        val subtypes = manager.enabledSubtypes
        val enabledLocales = subtypes.map { it.localeString }
        searchAdapter.setSubtypeData(subtypes,
            manager.availableSubtypes.filter { it.localeString !in enabledLocales }, subtypes)
        binding.listLanguage.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_single_choice, subtypes.map { it.displayName }
        )
        binding.listLanguage.setItemChecked(subtypes.indexOfFirst { it.locale == manager.currentSubtype?.locale }, true)
        binding.listLanguage.setOnItemClickListener { _, _, position, _ ->
            val subtype = subtypes[position]
            manager.selectSubtype(subtype)
            val page = SettingsLanguageFragment.newInstance()
            page.setLocaleString(subtype.localeString)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, page)
                .addToBackStack(null)
                .commit()
        }
    }

    /** Asks where the language's dictionary is and downloads it; its notifications tell how that went. */
    private fun downloadDictionary(subtype: KeyboardSubtype) {
        val using = SubtypeManager.getInstance().currentSubtype?.localeString
        RequestManager.getInstance().api.getDictDownload(subtype.localeString, using, 0, 0, 0, 0, 0, 0, 0)
            .enqueue(object : RequestManager.RequestCallback<ResultData<DictDownloadData>>() {
                override fun success(response: Response<ResultData<DictDownloadData>>, data: ResultData<DictDownloadData>?) {
                    val dict = data?.takeIf { it.hasSuccessful() }?.data?.takeIf { it.url != null } ?: return
                    DictDownloadNotification(dict, subtype.displayName).start()
                }
            })
    }

    override fun initObservers() {
        binding.ivBack.setOnClickListener { onBackPressed() }
    }
}
