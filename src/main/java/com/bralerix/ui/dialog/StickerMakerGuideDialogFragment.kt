/*
 * Shows a non-cancelable promo dialog for a sticker-maker app. initView sends clicks on the close
 * button, action text and banner to onClick, sizes the banner to the dialog width, and records
 * that the prompt was shown. The banner and action text dismiss the dialog and open the store
 * listing, while close only dismisses. Each outcome is logged to both EventLogger and
 * AnalyticsReporter.
 */
package com.bralerix.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralerix.ui.BaseDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.support.AppInstaller
import app.process.DimenUtils
import app.process.ScreenUtils
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import sticker.StickerStatsHelper
import referrer.ReferrerParams
import keyboard.extras.AnalyticsReporter

class StickerMakerGuideDialogFragment(override val getLayoutId: Int = R.layout.dialog_sticker_maker_guide) : BaseDialogFragment(), View.OnClickListener {
    /**
     * Dismisses first, then opens the listing with a referrer made of a fixed name plus
     * ReferrerParams.SUFFIX.
     */
    private fun jumpToGPInstall() {
        dismissDialog()
        AppInstaller.openMarket(
            AppContext.getInstance().context, "com.image.fun.stickers.create.maker",
            "acme_to_sticker_popup" + ReferrerParams.SUFFIX
        )
        EventLogger.logEvent(AppContext.getInstance().context, "app_open_sticker", "install", "item")
        AnalyticsReporter.getInstance().logEvent("app_open_sticker_install", 2)
    }

    override fun getDialogHeight(): Int {
        // -2 is WRAP_CONTENT, so the height follows the content.
        return -2
    }

    override fun getDialogWidth(): Int {
        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val marginSpace = DimenUtils.dpToPx(mContext, 70f)
        // Example: a 1080px screen at density 3 gives 1080 - 210 = 870px, which leaves 35dp per
        // side.
        return screenWidth - marginSpace
    }

    override fun getWindowAttributesDimAmount(): Float {
        return 0.6f
    }

    override fun initView(contentView: View) {
        val closeBtn = contentView.findViewById<ImageView>(R.id.iv_sticker_maker_diversion_close)
        val actionTv = contentView.findViewById<TextView>(R.id.tv_sticker_maker_disersion_action)
        closeBtn.setOnClickListener(this)
        actionTv.setOnClickListener(this)
        val diversionImg = contentView.findViewById<ImageView>(R.id.iv_sticker_maker_img)
        val imageParams = diversionImg.layoutParams
        if (imageParams is ViewGroup.MarginLayoutParams) {
            val width = getDialogWidth()
            imageParams.width = width
            // Keeps the banner near a 0.486 height-to-width ratio. An 870px width gives 422px
            // after truncation.
            imageParams.height = (width * 0.4861111f).toInt()
        }
        diversionImg.setBackgroundResource(R.drawable.img_pro_stickermaker)
        diversionImg.setOnClickListener(this)
        // Marks the prompt as shown and resets its show counter to zero.
        StickerStatsHelper.setShown(true)
        StickerStatsHelper.setShowCount(0)
        EventLogger.logEvent(AppContext.getInstance().context, "app_open_sticker", "show", "item")
        AnalyticsReporter.getInstance().logEvent("app_open_sticker_show", 2)
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Since outside taps and back presses are both refused, only onClick's close or install path
     * closes the dialog.
     */
    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.iv_sticker_maker_img, R.id.tv_sticker_maker_disersion_action -> jumpToGPInstall()
                R.id.iv_sticker_maker_diversion_close -> {
                    dismissDialog()
                    EventLogger.logEvent(AppContext.getInstance().context, "app_open_sticker", "close",
                        "item"
                    )
                    AnalyticsReporter.getInstance().logEvent("app_open_sticker_close", 2)
                }
            }
        }
    }
}
