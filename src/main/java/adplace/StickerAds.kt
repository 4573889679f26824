package adplace

import lorveno.BannerAd
import lorveno.InterstitialAd2

// Placements of the sticker design page (StickerDesignFragment). The code names none of their ad ids;
// each is one of the configured placements (res/raw/ad_config.json) of the own-font pages that fits its use.

/** Shown by the unlock sheet before the sticker design is saved. */
object StickerUnlockAd : InterstitialAd2("ttf_unlock_rw")

/** The native ad at the foot of the sticker design page. */
object StickerPageAd : BannerAd("fo_share_nab")
