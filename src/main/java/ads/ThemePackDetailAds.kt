package ads

import lorveno.ConfiguredInterstitialAd

// The theme-pack detail page's full-screen ads: one on entering (and on changing its tab), one on
// leaving. The code names none of their ad ids; like the preview (adplacements/PreviewAds.kt), each
// is one of the configured detail placements (res/raw/ad_config.json).

object AdConfigParser : ConfiguredInterstitialAd("kb_detail_enter_i")

object BackPressAd : ConfiguredInterstitialAd("kb_detail_exit_i")
