package nativeads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The views of one native ad style; layouts hold the ids ad_headline, ad_body, ad_cta, optional ad_media. */
class NativeAdViewHolder(val adView: NativeAdView) {
    private val headline: TextView = adView.findViewById(R.id.ad_headline)
    private val body: TextView = adView.findViewById(R.id.ad_body)
    private val callToAction: TextView = adView.findViewById(R.id.ad_cta)
    private val media: MediaView? = adView.findViewById(R.id.ad_media)

    fun bind(ad: NativeAd) {
        headline.text = ad.headline
        body.text = ad.body
        callToAction.text = ad.callToAction
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = callToAction
        media?.let { adView.mediaView = it }
        adView.setNativeAd(ad)
    }

    companion object {
        fun inflate(parent: ViewGroup, layoutId: Int): NativeAdViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as NativeAdView
            return NativeAdViewHolder(view)
        }
    }
}
