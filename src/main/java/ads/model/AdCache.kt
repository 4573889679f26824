package ads.model

import ads.core.Ad

/**
 * The loaded ads of one scene. getAd takes out the ad of the highest priority (AdUnit.priority),
 * the earliest cached among equals.
 */
class AdCache {
    private val ads = ArrayList<Ad>()

    fun add(ad: Ad) {
        ads += ad
    }

    fun putAds(ads: List<Ad>) {
        this.ads += ads
    }

    fun getAd(): Ad? = ads.maxByOrNull { it.adUnit.priority }?.also { ads.remove(it) }

    /** A copy; the ads stay cached. */
    fun getAds(): List<Ad> = ArrayList(ads)

    fun size(): Int = ads.size

    fun countOf(priority: Int): Int = ads.count { it.adUnit.priority == priority }

    fun hasValue(value: String): Boolean = ads.any { it.adUnit.value == value }

    fun hasAny(): Boolean = ads.isNotEmpty()

    fun hasSource(source: String): Boolean = ads.any { it.adUnit.source == source }

    fun clear() {
        ads.clear()
    }
}
