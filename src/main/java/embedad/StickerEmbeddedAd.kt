package embedad

import lorveno.BannerAd

/**
 * The native ad inside the sticker design's unlock sheet. The code names no ad id; this is the font
 * unlock sheet's configured placement (res/raw/ad_config.json).
 */
object StickerEmbeddedAd : BannerAd("ttf_unlock_na")
