package com.bralerix.app.ui.subscribe

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.ActivitySubscribeBinding

/**
 * The subscribe screen: the plans with the store's prices and a subscribe button for the selected
 * one. Billing is started before the view model reads it.
 */
class SubscribeActivity : BindingActivity<ActivitySubscribeBinding>() {

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_TRACK_SPEC = "track_spec"
        private const val EXTRA_FROM = "from"

        @JvmStatic
        fun newIntent(context: Context, source: String): Intent {
            return Intent(context, SubscribeActivity::class.java).putExtra(EXTRA_SOURCE, source)
        }

        /** from: the opening page's kind, 1 for the font tab. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, spec: TrackSpec?, from: Int = 0): Intent {
            return Intent(context, SubscribeActivity::class.java)
                .putExtra(EXTRA_SOURCE, spec?.pageName ?: "")
                .putExtra(EXTRA_TRACK_SPEC, spec)
                .putExtra(EXTRA_FROM, from)
        }
    }

    private val viewModel: SubscribeViewModel by viewModels()
    private val adapter = SubscribeAdapter()

    override fun getViewBinding() = ActivitySubscribeBinding.inflate(layoutInflater)

    override fun initViews() {
        SubscribeManager.init(application)
        @Suppress("DEPRECATION")
        viewModel.attach(intent.getStringExtra(EXTRA_SOURCE) ?: "", intent.getParcelableExtra(EXTRA_TRACK_SPEC))
        binding.rvPlans.layoutManager = LinearLayoutManager(this)
        binding.rvPlans.adapter = adapter
        binding.ivClose.setOnClickListener { finish() }
        binding.btnSubscribe.setOnClickListener {
            val product = adapter.items.filterIsInstance<ProductConfig>().firstOrNull { it.select }
                ?: return@setOnClickListener
            viewModel.purchase(this, product)
        }
    }

    override fun initObservers() {
        viewModel.items.observe(this) { adapter.setItems(it) }
        viewModel.subscribed.observe(this) { subscribed ->
            binding.btnSubscribe.isEnabled = !subscribed
            binding.btnSubscribe.alpha = if (subscribed) 0.4f else 1f
        }
        viewModel.subscribeToastEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshPurchases()
    }
}
