package nativeads

import ads.admob.RevenueReporter
import ads.core.NativeAd2
import android.view.ViewGroup
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.kk.adpack.config.AdUnit

/** An AdMob native ad; bind fills the view holder of the placement's style into the view group. */
class NativeAdWrapper(private val nativeAd: NativeAd, oid: String, adUnit: AdUnit) :
    NativeAd2(nativeAd, oid, adUnit) {

    override fun bind(viewGroup: ViewGroup) {
        val options = AdMobNativeManager.instance.getOptions(getOid()) ?: return
        val holder = options.createViewHolder(viewGroup)
        nativeAd.setOnPaidEventListener(OnPaidEventListener {
            RevenueReporter.reportRevenue(
                getOid(), it, nativeAd, adUnit.value, nativeAd.responseInfo.mediationAdapterClassName
            )
        })
        holder.bind(nativeAd)
        viewGroup.removeAllViews()
        viewGroup.addView(holder.adView)
    }
}
