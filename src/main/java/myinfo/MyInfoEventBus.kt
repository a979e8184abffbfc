package myinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries MyInfo results from the deeplink handler to the entry screen that acts on them. */
object MyInfoEventBus {

    sealed class MyInfoEvent {
        /** The MyInfo person data, as the query parameters of the success deeplink. */
        data class RegisterPayload(val registerPayload: Map<String, String>) : MyInfoEvent()

        /** The phone number that MyInfo found on another profile. */
        data class MobileNumber(val mobileNumber: String) : MyInfoEvent()
    }

    private val bus = MutableSharedFlow<MyInfoEvent>(extraBufferCapacity = 8)

    fun events(): Flow<MyInfoEvent> = bus.asSharedFlow()

    suspend fun post(event: MyInfoEvent) = bus.emit(event)
}
