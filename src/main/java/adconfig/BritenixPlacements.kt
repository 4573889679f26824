package adconfig

import lorveno.BannerAd
import lorveno.ConfiguredInterstitialAd
import lorveno.InterstitialAd2

// The britenix pages' placements by britenix type (1 kaomoji, 2 text art, 3 quote). Types with
// their own configured placements (res/raw/ad_config.json: km_, ta_, qt_) get them; the others
// share the keyboard or cool-font placement of the same use.

private fun typePrefix(resType: Int): String = when (resType) {
    2 -> "ta"
    3 -> "qt"
    else -> "km"
}

/** The ad inside a britenix detail page. */
object DetailNotApplicable {
    fun forResType(resType: Int): BannerAd = BannerAd("${typePrefix(resType)}_detail_na")
}

/** The ad inside the unlock sheet of a britenix page. */
object UnlockNotApplicable {
    fun forResType(resType: Int): BannerAd = BannerAd("${typePrefix(resType)}_unlock_na")
}

/** The ad inside a britenix letter (child) page. */
object LetterNotApplicable {
    fun forResType(resType: Int): BannerAd = BannerAd("${typePrefix(resType)}_letter_na")
}

/** The banner of the try-out keyboard a britenix resource is applied in. */
object SetBanner {
    fun forResType(resType: Int): BannerAd = BannerAd("kb_set_banner")
}

/** The exit ad of the try-out keyboard a britenix resource is applied in. */
object SetExit {
    fun forResType(resType: Int): InterstitialAd2 = ConfiguredInterstitialAd("kb_set_exit_i")
}

/** The rewarded ad that unlocks a britenix resource. */
object UnlockReadWrite {
    fun forResType(resType: Int): InterstitialAd2 = InterstitialAd2("kb_unlock_rw")
}

object DetailEnter {
    fun forResType(resType: Int): InterstitialAd2 = ConfiguredInterstitialAd("kb_detail_enter_i")
}

object DetailExit {
    fun forResType(resType: Int): InterstitialAd2 = ConfiguredInterstitialAd("kb_detail_exit_i")
}

object LetterEnter {
    fun forResType(resType: Int): InterstitialAd2 = ConfiguredInterstitialAd("cf_letter_enter_i")
}

object LetterExit {
    fun forResType(resType: Int): InterstitialAd2 = ConfiguredInterstitialAd("cf_letter_exit_i")
}
