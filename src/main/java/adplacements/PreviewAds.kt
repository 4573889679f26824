package adplacements

import lorveno.BannerAd
import lorveno.ConfiguredInterstitialAd

// The theme-pack preview's placements: a banner at the bottom, and full-screen ads on entering
// and leaving. The code names none of their ad ids; each is one of the configured placements
// (res/raw/ad_config.json) that fits its use.

object PreviewBannerAd : BannerAd("tp_preview_bo_nab")

object PreviewEnterAd : ConfiguredInterstitialAd("kb_detail_enter_i")

object PreviewExitAd : ConfiguredInterstitialAd("kb_detail_exit_i")
