package app.mapper

import javax.inject.Inject
import sg.bravetor.data.model.response.firebase.FirebaseMasterDataResponse
import sg.bravetor.domain.models.firebase.FirebaseMasterData

/**
 * Maps the Realtime Database master-data node to the domain model; a missing field becomes its
 * empty value (no update, no maintenance, version 0).
 */
class FirebaseMasterDataMapper @Inject constructor() {
    fun toFirebaseMasterData(response: FirebaseMasterDataResponse) = FirebaseMasterData(
        appUrl = response.app_url.orEmpty(),
        forceUpdate = response.force_update ?: false,
        maintenanceMode = response.maintenance_mode ?: false,
        maintenanceMsg = response.maintenance_msg.orEmpty(),
        maintenanceTitle = response.maintenance_title.orEmpty(),
        updateMsg = response.update_msg.orEmpty(),
        updateTitle = response.update_title.orEmpty(),
        versionCode = response.version_code ?: 0,
    )
}
