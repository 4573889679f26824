/*
 * Holds the running scene and hit counts for one gate, updated in place by recordScene.
 */
package restrict

data class RestrictRecord(
    /**
     * 场景总数
     */
    var sceneCount: Long = 0L,

    /**
     * 命中总数
     */
    var hitCount: Long = 0L
) {
    fun recordScene(hit: Boolean) {
        sceneCount++
        if (hit) {
            hitCount++
        }
    }
}
