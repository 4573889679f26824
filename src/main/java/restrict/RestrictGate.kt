/*
 * Decides, per ad position id, whether a scene passes, using a config's offset, limit and
 * probability, and counts scenes and hits. The companion keeps gates, current and previous configs
 * and records in maps keyed by oid. updateConfig rebuilds the configs from an AdConfig and resets
 * a record only when that oid's config changed. Each gate draws its random number once when built,
 * so repeated isRestricted calls on a cached gate agree until recordSceneTrigger evicts it.
 */
package restrict

import logging.AppLogger
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdPosition

class RestrictGate(
    private val oid: String,
    private val config: RestrictConfig,
    private val record: RestrictRecord
) {

    companion object {

        private val instances = mutableMapOf<String, RestrictGate>()

        private val configs = mutableMapOf<String, RestrictConfig>()

        /**
         * Snapshot of the configs from the prior update, used only to detect changes.
         */
        private val previousConfigs = mutableMapOf<String, RestrictConfig>()

        private val records = mutableMapOf<String, RestrictRecord>()

        /**
         * An unknown oid gets the default config (offset 0, prob 100, no limit).
         */
        fun getOrCreate(oid: String): RestrictGate {
            instances[oid]?.let {
                return it
            }
            val config = configs[oid] ?: RestrictConfig()
            val record = records[oid] ?: RestrictRecord()
            return RestrictGate(oid, config, record).also {
                instances[oid] = it
            }
        }

        fun isRestricted(oid: String): Boolean {
            return getOrCreate(oid).isRestricted()
        }

        fun recordSceneTrigger(oid: String, hit: Boolean) {
            getOrCreate(oid).onSceneTrigger(hit)
            // Evicting the gate makes the next lookup build a new one with a new random draw.
            instances.remove(oid)
        }

        fun updateConfig(config: AdConfig?) {
            if (config == null) {
                return
            }
            previousConfigs.clear()
            previousConfigs.putAll(configs)
            configs.clear()
            config.adPositions?.filterNotNull()?.forEach {
                registerPosition(it.oid ?: "", it)
            }
            // Each share key borrows the settings of the position whose oid equals the value. With
            // no match, the defaults apply.
            config.adShares?.forEach {
                registerPosition(it.key, config.adPositions?.filterNotNull()?.find { pos -> pos.oid == it.value })
            }
            // A chain takes the settings of the first oid in its list.
            config.adChains?.forEach {
                val oid = it.value.firstOrNull()
                registerPosition(it.key, config.adPositions?.filterNotNull()?.find { pos -> pos.oid == oid })
            }
        }

        private fun registerPosition(oid: String, position: AdPosition?) {
            val config = RestrictConfig(
                position?.offset ?: 0,
                position?.prob ?: 100,
                position?.limit ?: 0
            )
            // Checks the current map first, in case the same oid was registered earlier in this
            // update. Example: prob going from 50 to 80 resets the counts, while an unchanged
            // config keeps them. An oid seen for the first time always gets a fresh record.
            if ((configs[oid] ?: previousConfigs[oid]) != config) {
                records[oid] = RestrictRecord()
            }
            configs[oid] = config
            val record = records.getOrPut(oid) {
                RestrictRecord()
            }
            // Replaces any cached gate so the new config and a new draw take effect.
            RestrictGate(oid, config, record).also {
                instances[oid] = it
            }
        }

    }

    /**
     * Example: a draw of 37 passes with prob 50 and fails with prob 30. A prob of 100 always
     * passes.
     */
    private val prob = (1..100).random()

    private val sampled = prob <= config.prob

    private fun isRestricted(): Boolean {
        // Example: with offset 3, the first three scenes return false.
        if (record.sceneCount < config.offset) {
            AppLogger.info {
                "restrict block($oid): block by offset, hit count=$record, config offset=${config.offset}"
            }
            return false
        }
        // A limit of 0 means no cap.
        if (config.limit > 0 && record.hitCount >= config.limit) {
            AppLogger.info {
                "restrict block($oid): block by limit, hit count=$record, config limit=${config.limit}"
            }
            return false
        }
        if (sampled) {
            AppLogger.debug {
                "restrict pass($oid): prob=$prob, record=$record, config=$config"
            }
        } else {
            AppLogger.info {
                "restrict block($oid): block by prob, prob=$prob, config prob=${config.prob}"
            }
        }
        return sampled
    }

    private fun onSceneTrigger(hit: Boolean) {
        // A hit counts only when the gate passes and the caller reports a hit.
        val hit1 = isRestricted() && hit
        AppLogger.debug {
            "onSceneTrigger($oid): record=$record, hit=$hit1"
        }
        record.recordScene(hit1)
    }

}
