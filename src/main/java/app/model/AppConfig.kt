/*
 * Declares the app's read-only configuration. It holds web links, support contacts and feature
 * switches, plus the map's default position and zoom bounds and the telemetry timing settings.
 * Callers only read these values; the interface offers no way to change them.
 */
package app.model

/**
 * Read-only configuration values; app.config.StoreAppConfig reads each from the merged config store.
 */
interface AppConfig {
    val changeParticularsLink: String
    val learnHowToChargeWebLink: String
    val learnEvChargeBatteryLevelWebLink: String
    val userGuidesWebLink: String
    val refuellingFaqWebLink: String
    val selfReportDamageWebLink: String
    val insuranceInfographicStandardLink: String
    val insuranceInfographicLuxuryLink: String
    val watchHowToChargeEvWebLink: String
    val joinRequirementWebLink: String
    val whereToFindEvPortWebLink: String
    val evChargersNearMeLink: String
    val contactSupportUrl: String
    /**
     * Seconds held as a Double, so a fractional timeout is allowed.
     */
    val pendingReportTimeoutInSeconds: Double
    val defaultMapLatitude: Double
    val defaultMapLongitude: Double
    /**
     * The zoom levels are Float, the type GoogleMap camera zooms take.
     */
    val defaultMapZoomLevel: Float
    val minimumMapZoomLevel: Float
    val minimumMapZoomLevelToShowPin: Float
    val maximumMapZoomLevel: Float
    val growthEnableAtas: Boolean
    val reportingGuideLabelNew: Boolean
    val isVotEnableSylenoRandomization: Boolean
    val preRegisterSupportEmail: String
    val postRegisterSupportEmail: String
    val callCenterContact: String
    val experiementalHomeScreenNotifbutton: Boolean
    val isCaseShowSkipButtonOnLogin: Boolean
    val ixrerexUserConsentLink: String
    val ixrerexUserConsentLabel: String
    val carControlService: String
    val carInformationService: String
    /**
     * Unlike telemetryIndicationWaitingTime, this timeout is a String, so any caller has to parse
     * it.
     */
    val telemetryTimeout: String
    val telemetryIndicationWaitingTime: Long
    val maxTelemetryConnectAttempt: Int
    val isEnabledRetryTimeout: Boolean
    val zendeskChannelKeyProd: String
    val captionedImageContentCardAspectRatio: String

    // area: cardetails
    val isExclusiveMessageEnabled: Boolean
    val cdwText: String
    val luxuryCdwText: String
}
