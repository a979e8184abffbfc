/*
 * Decodes each JSON string into ReferralData with the Json instance held by EncryptedPrefs, and
 * forwards the result or null to the wrapped collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import sg.bravetor.domain.models.ReferralData

class ReferralDataEmitter(
    private val collector: FlowCollector<ReferralData?>,
    private val prefs: EncryptedPrefs
): FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        var data: ReferralData? = null
        // Null or blank input skips decoding, so null is emitted; malformed JSON makes
        // decodeFromString throw, which ends the collection unless caught upstream.
        value
            ?.takeIf(String::isNotBlank)
            ?.run {
                data = with(prefs.json) {
                    decodeFromString<ReferralData?>(this@run)
                }
            }
        collector.emit(data)
    }
}
