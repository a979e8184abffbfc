/*
 * Exposes typed app settings by reading keys from a config store, with a hard-coded default for
 * each key. Every property is a getter, so each access queries the store again and reflects
 * whatever has been loaded into it by then, with no caching. The class implements the model-level
 * AppConfig, imported as AppSettings, while store is the AppConfig of this package; the alias
 * keeps the two apart. An empty-string default means the setting has no built-in value, so callers
 * get "" until a loaded config supplies one.
 */
package app.config

import app.model.AppConfig as AppSettings

/**
 * Concrete implementation of the [AppSettings]
 *
 * @property store [AppConfig] implementation
 */
class StoreAppConfig(private val store: AppConfig) : AppSettings {

    /**
     * Key strings must exactly match the names used in the loaded configs; the property name
     * itself plays no part in the lookup.
     */
    override val changeParticularsLink: String
        get() = store.getString("change_particulars_link", "")
    override val learnHowToChargeWebLink: String
        get() = store.getString("learn_how_to_charge_web_link", "https://link.app.example/learnhowtocharge")
    override val learnEvChargeBatteryLevelWebLink: String
        get() = store.getString("learn_ev_charge_battery_level_web_link", "")
    override val userGuidesWebLink: String
        get() = store.getString("user_guides_web_link", "https://www.app.example/our-user-guides/?utm_source=app&utm_medium=app_direct")
    override val refuellingFaqWebLink: String
        get() = store.getString("refuelling_faq_web_link", "https://link.app.example/refuellingfaq")
    override val selfReportDamageWebLink: String
        get() = store.getString("self_report_damage_web_link", "https://link.app.example/faqselfreportdamage")
    override val insuranceInfographicStandardLink: String
        get() = store.getString("insurance_infographic_standard_link", "https://assets.app.example/cdw-images/insurance-excess-standard.png")
    override val insuranceInfographicLuxuryLink: String
        get() = store.getString("insurance_infographic_luxury_link", "https://assets.app.example/cdw-images/insurance-excess-luxury.png")
    override val watchHowToChargeEvWebLink: String
        get() = store.getString("watch_how_to_charge_ev_web_link", "")
    override val joinRequirementWebLink: String
        get() = store.getString("join_requirement_web_link", "https://link.app.example/joinrequirements")
    override val whereToFindEvPortWebLink: String
        get() = store.getString("where_to_find_ev_port_web_link", "")
    override val evChargersNearMeLink: String
        get() = store.getString("ev_chargers_near_me_link", "https://www.google.com/maps/d/u/0/viewer?mid=MAP_ID&ll=1.3107533407932743%2C103.87883635&z=13")
    override val contactSupportUrl: String
        get() = store.getString("contact_support_url", "")
    /**
     * The default is 15 × 60.0 = 900.0 seconds, which is fifteen minutes.
     */
    override val pendingReportTimeoutInSeconds: Double
        get() = store.getDouble("pending_report_timeout_in_seconds", 15 * 60.0)
    /**
     * The latitude and longitude defaults together give the initial map centre when no config
     * supplies one.
     */
    override val defaultMapLatitude: Double
        get() = store.getDouble("default_map_latitude", 1.3849282)
    override val defaultMapLongitude: Double
        get() = store.getDouble("default_map_longitude", 103.8457014)
    /**
     * The defaults keep the order minimum 11.7 ≤ pin threshold 15.5 ≤ default 17 ≤ maximum 20;
     * values from config are passed through here without any check.
     */
    override val defaultMapZoomLevel: Float
        get() = store.getFloat("default_map_zoom_level", 17f)
    override val minimumMapZoomLevel: Float
        get() = store.getFloat("minimum_map_zoom_level", 11.7f)
    override val minimumMapZoomLevelToShowPin: Float
        get() = store.getFloat("minimum_map_zoom_level_to_show_pin", 15.5f)
    override val maximumMapZoomLevel: Float
        get() = store.getFloat("maximum_map_zoom_level", 20f)
    /**
     * The key and its default of true match what MasterDataConfigLoader writes when the master
     * data or its flag is missing, so both paths agree.
     */
    override val growthEnableAtas: Boolean
        get() = store.getBoolean("growth_enable_atas", true)
    override val reportingGuideLabelNew: Boolean
        get() = store.getBoolean("reporting_guide_label_new")
    /**
     * Defaults to false, which matches the MasterDataConfigLoader fallback for this key.
     */
    override val isVotEnableSylenoRandomization: Boolean
        get() = store.getBoolean("vot_enable_syleno_randomization", false)
    override val preRegisterSupportEmail: String
        get() = store.getString("pre_register_support_email", "applications@app.example")
    override val postRegisterSupportEmail: String
        get() = store.getString("post_register_support_email", "hello@app.example")
    /**
     * Reads the key call_center_getgo, which does not follow the property name, so config entries
     * must use that key.
     */
    override val callCenterContact: String
        get() = store.getString("call_center_getgo", "")
    override val experiementalHomeScreenNotifbutton: Boolean
        get() = store.getBoolean("home_screen_notification_button_mcd_new")
    override val isCaseShowSkipButtonOnLogin: Boolean
        get() = store.getBoolean("case_show_skip_button_on_login", true)
    override val ixrerexUserConsentLink: String
        get() = store.getString("ixrerex_user_consent_link", "https://www.ixrerex.com/privacy-center/privacy-notices/online-services-notice/")
    override val ixrerexUserConsentLabel: String
        get() = store.getString("ixrerex_user_consent_label", "")
    override val carControlService: String
        get() = store.getString("car_control_service", "")
    override val carInformationService: String
        get() = store.getString("car_information_service", "")
    override val telemetryTimeout: String
        get() = store.getString("telemetry_timeout", "")
    /**
     * Parsed through getInt and widened to Long, so the config value must be an integer within Int
     * range; the default 1 becomes 1L.
     */
    override val telemetryIndicationWaitingTime: Long
        get() = store.getInt("telemetry_indication_waiting_time", 1).toLong()
    override val maxTelemetryConnectAttempt: Int
        get() = store.getInt("max_telemetry_connect_attempt", 2)
    override val isEnabledRetryTimeout: Boolean
        get() = store.getBoolean("enabled_retry_timeout")

    override val zendeskChannelKeyProd: String
        get() = store.getString("zendesk_channel_key_prod", "")

    /**
     * Returned as the raw string "H,2:1"; no parsing of the ratio is done here.
     */
    override val captionedImageContentCardAspectRatio: String
        get() = store.getString("captioned_image_content_card_aspect_ratio", "H,2:1")

    // area: cardetails
    override val isExclusiveMessageEnabled: Boolean
        get() = store.getBoolean("is_exclusive_message_enabled", true)
    /**
     * Empty by default, so the CDW texts come only from loaded config.
     */
    override val cdwText: String
        get() = store.getString("cdw_text", "")
    override val luxuryCdwText: String
        get() = store.getString("luxury_cdw_text", "")
}
