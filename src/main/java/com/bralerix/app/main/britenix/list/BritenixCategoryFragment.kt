package com.bralerix.app.main.britenix.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import activityutil.IntentUtils
import app.britenix.BritenixType
import app.track.PageKeys
import base.BindingFragment
import com.bralerix.app.detail.britenix.BriteNixContentActivity
import com.synovik.inputmethod.databinding.FragmentBritenixListBinding

/**
 * A Font-tab page of kaomoji groups listed by category. A tapped group opens its detail.
 */
open class BritenixCategoryFragment : BindingFragment<FragmentBritenixListBinding>() {

    companion object {
        const val EXTRA_KEY = "extra_key"
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_TYPE = "extra_type"

        fun newInstance(key: String, name: String, britenixType: Int): BritenixCategoryFragment {
            return BritenixCategoryFragment().withArgs(key, name, britenixType)
        }

        internal fun <T : BritenixCategoryFragment> T.withArgs(key: String, name: String, britenixType: Int): T {
            arguments = Bundle().apply {
                putString(EXTRA_KEY, key)
                putString(EXTRA_NAME, name)
                putInt(EXTRA_TYPE, britenixType)
            }
            return this
        }
    }

    protected val viewModel by viewModels<BritenixCategoryViewModel>()

    protected var britenixType: Int = BritenixType.BRITENIX.value

    private var pageName: String = ""

    protected open val showCategoryTitles = true

    private val listAdapter by lazy { BritenixListAdapter(showCategoryTitles) { openDetail(it) } }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBritenixListBinding {
        return FragmentBritenixListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val key = arguments?.getString(EXTRA_KEY).orEmpty()
        val name = arguments?.getString(EXTRA_NAME)
        britenixType = arguments?.getInt(EXTRA_TYPE, britenixType) ?: britenixType
        pageName = PageKeys.coolFontsPage(name ?: BritenixType.typeName(britenixType))
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        binding.statusPage.retryListener = { viewModel.fetchBritenixPageList() }
        viewModel.attach(britenixType, key, name)
        viewModel.fetchBritenixPageList()
    }

    override fun initObservers() {
        viewModel.britenixList.observe(viewLifecycleOwner) { listAdapter.setList(it) }
        viewModel.loading.observe(viewLifecycleOwner) { binding.statusPage.setLoadingVisible(it) }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshUnlockedResCount()
        viewModel.recoverLimitedLock()
    }

    protected open fun detailClass(): Class<*> = BriteNixContentActivity::class.java

    private fun openDetail(item: BritenixViewItem) {
        viewModel.clickItem = item
        val intent = Intent(requireContext(), detailClass())
        intent.putExtra("res_key", item.key)
        intent.putExtra("res_type", britenixType)
        IntentUtils.putPageName(intent, pageName)
        startActivity(intent)
    }
}
