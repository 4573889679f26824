package ads

import ads.cache.AdScene

/**
 * Wraps a listener passed with a single call (AdSceneManager.show, getAdUnit, createAdView). A
 * scene holds these wrappers strongly, unlike the listeners added with addListener, so the caller
 * need not keep a reference. A wrapper equals the listener it wraps, so registering the same
 * listener again adds nothing and removeListener with that listener removes it.
 */
class ListenerRegistry private constructor(private val listener: AdListener2) : AdListener2 by listener {

    override fun equals(other: Any?): Boolean {
        return other === listener || (other is ListenerRegistry && other.listener === listener)
    }

    override fun hashCode(): Int = listener.hashCode()

    companion object {
        fun register(scene: AdScene, listener: AdListener2) {
            scene.addListener(ListenerRegistry(listener))
        }
    }
}
