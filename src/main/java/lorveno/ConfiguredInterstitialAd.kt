package lorveno

/** The interstitials shown when a page is entered or left, or a step is passed. */
open class ConfiguredInterstitialAd(oid: String) : InterstitialAd2(oid)
