/*
 * Holds one process-wide SyleNoConfig behind a lock, so reads and writes from different threads
 * see a consistent value.
 */
package app.telemetry2

import app.telemetry2.TrackingConfig.SyleNoConfig

object SyleNoConfigHolder {
    private val lock = Any()
    private var syleNoConfig: SyleNoConfig? = null
    fun getSyleNoConfig(): SyleNoConfig? {
        synchronized(lock) {
            return syleNoConfig
        }
    }

    fun setSyleNoConfig(syleNoConfig: SyleNoConfig) {
        synchronized(lock) {
            // The first value set wins and later calls are ignored; reads return null until then.
            if (this.syleNoConfig == null) {
                this.syleNoConfig = syleNoConfig
            }
        }
    }
}
