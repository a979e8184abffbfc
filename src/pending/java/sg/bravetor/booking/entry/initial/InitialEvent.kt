package sg.bravetor.booking.entry.initial

import errors.AppError
import sg.bravetor.domain.models.auth.register.RegisterPayload
import sg.bravetor.domain.models.auth.result.ProfileAggregator

/**
 * Sealed, so an exhaustive when must handle every subclass listed here.
 */
sealed class InitialEvent {
    data class ForceUpdateEvent(
        val versionCode: Int,
        val updateUrl: String,
        val title: String,
        val message: String
    ) : InitialEvent()

    /**
     * Same fields as ForceUpdateEvent; only the type tells the two apart.
     */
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

    data class Error(val error: AppError) : InitialEvent()

    /**
     * Payload-free events are singletons, so match them by identity.
     */
    object Retry : InitialEvent()
    object Continue : InitialEvent()
    object Skip : InitialEvent()

    object Close : InitialEvent()

    data class OnMyInfoSuccess(val registerPayload: RegisterPayload) : InitialEvent()
    data class GetProfileSuccess(val data: ProfileAggregator) : InitialEvent()
}
