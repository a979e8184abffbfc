/*
 * Groups update and maintenance settings, each with a flag, title and message, plus an app URL and
 * version code.
 */
package sg.bravetor.domain.models.firebase

data class FirebaseMasterData(

    val appUrl: String, val forceUpdate: Boolean,
    val maintenanceMode: Boolean,
    val maintenanceMsg: String,
    val maintenanceTitle: String,
    val updateMsg: String, val updateTitle: String,
    val versionCode: Int,

    )
