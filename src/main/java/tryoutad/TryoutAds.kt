package tryoutad

import lorveno.BannerAd
import lorveno.ConfiguredInterstitialAd

// The cool-font try-out page's placements (tryout type 10); they share the keyboard set page's.

object TryoutBanner : BannerAd("kb_set_banner")

object TryoutExit : ConfiguredInterstitialAd("kb_set_exit_i")
