/*
 * Measures how long face extraction spends in each FaceState. Every state change first adds the
 * time since the previous update to the outgoing state's total, then switches state. buildMetaInfo
 * closes the running interval and writes the totals in seconds, plus the given distance, into a
 * MetaInfo. It then clears everything so the next session starts fresh.
 */
package ixrerex.liveness

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import ixrerex.liveness.FaceDistanceEvaluator.FaceDistance

class ExtractionStateTracker {
    /**
     * Milliseconds per state; LinkedHashMap keeps the order in which states were first credited.
     */
    private val stateDurations: MutableMap<FaceState, Long> = LinkedHashMap()
    private var lastUpdateTime: Long? = null
    private var state: FaceState? = null
    fun onExtractionUpdate(extractionStateUpdate: ExtractionUpdateInterface<*>) {
        val updateCode = extractionStateUpdate.state
        if (updateCode != null) {
            // Unrecognized codes are ignored, so the current state keeps accumulating time.
            val state = FaceState.fromValue(updateCode) ?: return
            setState(state)
        }
    }

    fun setNoFace() {
        setState(FaceState.NO_FACE)
    }

    private fun reset() {
        state = null
        lastUpdateTime = null
        stateDurations.clear()
    }

    fun buildMetaInfo(distance: FaceDistance): MetaInfo {
        val metaInfo = MetaInfo()

        // finalize state duration
        accumulateTime()

        // add liveness state
        val stateDurations = getStateDurationsSeconds()
        stateDurations?.let {
            metaInfo.put("extractionStates", it)
        }

        // add distance
        metaInfo.put("distance", distance.toString())

        // reset everything
        reset()

        return metaInfo
    }

    private fun setState(state: FaceState) {
        accumulateTime()
        this.state = state
    }

    private fun accumulateTime() {
        val time = System.currentTimeMillis()
        state?.let {
            val accumulated = stateDurations[it] ?: 0L
            // The first update has no start time, so nothing is credited. For example, NO_FACE set
            // at 1000 ms and another state at 3500 ms adds 2500 ms to NO_FACE.
            lastUpdateTime?.let { last ->
                stateDurations[it] = accumulated + time - last
            }
        }
        lastUpdateTime = time
    }

    private fun getStateDurationsSeconds(): Map<String, Double>? {
        return if (stateDurations.isNotEmpty()) {
            stateDurations.entries.map {
                Pair(it.key.toString(), it.value.toDouble() / 1000)
            }.toMap()
        } else {
            null
        }
    }
}
