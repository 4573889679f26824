package restrict

/**
 * prob is compared with a draw from 1..100, so 100 always samples. limit 0 means no cap.
 */
data class RestrictConfig(
    /**
     * 限制前命中次数, 默认0
     */
    val offset: Int = 0,

    /**
     * 概率, 1~100, 默认100
     */
    val prob: Int = 100,

    /**
     * 最大限制次数, 默认无上限
     */
    val limit: Int = 0
)
