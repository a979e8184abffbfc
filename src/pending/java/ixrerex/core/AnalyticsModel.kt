/*
 * Holds mutable analytics state: sync and upload times, an uploading flag, pending and sent event
 * lists, and batching settings.
 */
package ixrerex.core

import com.ixrerex.analytics.AnalyticsEvent
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import java.util.UUID

@PersistWith("AnalyticsModel")
class AnalyticsModel : StaticModel {
    var lastSyncTime: Long = 0
    var lastUploadTime: Long = 0
    var uploading = false
    val pendingEvents = mutableListOf<AnalyticsEvent>()
    val sentEvents = mutableListOf<AnalyticsEvent>()
    /**
     * Each new instance draws its own random session id.
     */
    var sessionId: UUID = UUID.randomUUID()
    var batchSize = 10
    var analyticsEnabled = true
}
