/*
 * Closed set of events for the initial screen: update prompts with version code, link and dialog
 * text, a maintenance notice, an error wrapper, argument-free user actions, and results of MyInfo
 * and profile loading, so a when over it can be exhaustive.
 */
package sg.bravetor.booking.entry.initial

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.auth.register.RegisterPayload
import sg.bravetor.domain.models.auth.result.ProfileAggregator

sealed class InitialEvent {
    data class ForceUpdateEvent(
        val versionCode: Int,
        val updateUrl: String,
        val title: String,
        val message: String
    ) : InitialEvent()

    data class NewUpdateEvent(
        val versionCode: Int,
        val updateUrl: String,
        val title: String,
        val message: String
    ) : InitialEvent()

    data class MaintenanceEvent(
        val title: String,
        val message: String
    ) : InitialEvent()

    data class ErrorEvent(val error: AppError) : InitialEvent()

    /**
     * Argument-free actions are singletons, matched by identity.
     */
    object RetryEvent : InitialEvent()
    object ContinueEvent : InitialEvent()
    object SkipEvent : InitialEvent()

    object CloseEvent : InitialEvent()

    data class OnMyInfoSuccessEvent(val registerPayload: RegisterPayload) : InitialEvent()
    /**
     * data is nullable, so a success can carry no profile.
     */
    data class GetProfileSuccessEvent(val data: ProfileAggregator?) : InitialEvent()
}
