package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.billing.Billing
import com.bralerix.model.Sticker2
import com.bumptech.glide.Glide
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.StickerGroupTasks
import kotlinx.coroutines.launch

/**
 * Buys one paid Mojitok sticker group (the intent's "group"; its key is the product id): its icon,
 * name and description over a buy button. The purchase goes through billing; once it is paid the
 * group is added to the user's groups and the screen closes.
 */
class MojitokSinglePurchaseActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, group: Sticker2.StickerGroup): Intent =
            Intent(context, MojitokSinglePurchaseActivity::class.java)
                .putExtra("group", group)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group: Sticker2.StickerGroup? = intent.getParcelableExtra("group")
        if (group == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_mojitok_single_purchase)
        Glide.with(this).load(group.icon).into(findViewById<ImageView>(R.id.icon))
        findViewById<TextView>(R.id.title).text = group.name
        findViewById<TextView>(R.id.description).text = group.description
        SubscribeManager.init(application)
        val billing = Billing.billingRepository
        lifecycleScope.launch {
            billing.newPurchases().collect { skus ->
                if (group.key in skus) {
                    StickerGroupTasks.getInstance().addStickerGroup(this@MojitokSinglePurchaseActivity, group)
                    finish()
                }
            }
        }
        findViewById<TextView>(R.id.action).setOnClickListener { billing.buySku(this, group.key) }
    }
}
