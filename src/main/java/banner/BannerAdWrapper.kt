package banner

import ads.core.NativeAd2
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.kk.adpack.config.AdUnit

/** A loaded AdMob banner view; bind moves it into the given view group and shows it. */
class BannerAdWrapper(private val adView: AdView, oid: String, adUnit: AdUnit) :
    NativeAd2(adView, oid, adUnit) {

    override fun bind(viewGroup: ViewGroup) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        viewGroup.removeAllViews()
        adView.visibility = View.VISIBLE
        viewGroup.addView(adView)
    }
}
