package sg.bravetor.data.model.response.firebase

/**
 * Data class to represent the master data received from Firebase
 */
data class FirebaseMasterDataResponse(
    val app_url: String? = null,
    val force_update: Boolean? = null,
    val maintenance_mode: Boolean? = null,
    val maintenance_msg: String? = null,
    val maintenance_title: String? = null,
    val update_msg: String? = null,
    val update_title: String? = null,
    val version_code: Int? = null
)
