/*
 * Defines the events of the main entry flow as one sealed hierarchy, so a when over MainEvent can
 * be exhaustive: objects for data-free signals, data classes for errors, update and maintenance
 * prompts and profile results.
 */
package sg.bravetor.booking.entry.main

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.auth.register.RegisterPayload
import sg.bravetor.domain.models.auth.result.ProfileAggregator

sealed class MainEvent {
    object IdleEvent: MainEvent()

    object ClearedEvent: MainEvent()

    data class Error(val error: AppError): MainEvent()

    object RetryEvent: MainEvent()

    data class NewUpdateEvent(
        val versionCode: Int,
        val updateUrl: String,
        val title: String,
        val message: String
    ): MainEvent()

    /**
     * Carries the same four fields as NewUpdateEvent, so only the type separates a forced update
     * from an optional one.
     */
    data class ForceUpdateEvent(
        val versionCode: Int,
        val updateUrl: String,
        val title: String,
        val message: String
    ): MainEvent()

    data class MaintenanceEvent(val title: String, val message: String): MainEvent()

    data class OnMyInfoSuccess(val registerPayload: RegisterPayload): MainEvent()

    data class GetProfileSuccess(val data: ProfileAggregator): MainEvent()

    object LogoutEvent: MainEvent()

    object DismissEvent: MainEvent()

    object ShowNotice: MainEvent()
}
