/*
 * Turns a stream of stored JSON strings into ReferralData values; each collect builds a fresh
 * ReferralDataEmitter that shares the same EncryptedPrefs.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.ReferralData

class ReferralDataFlow(
    private val upstream: Flow<String?>,
    private val prefs: EncryptedPrefs
): Flow<ReferralData?> {

    override suspend fun collect(collector: FlowCollector<ReferralData?>) {
        upstream.collect(ReferralDataEmitter(collector, prefs))
    }
}
