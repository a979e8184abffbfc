package myinfo

import myinfo.MyInfoEventBus.MyInfoEvent

/** Turns a MyInfo deeplink outcome into the event the entry screen handles. */
object MyInfoRouter {

    sealed class Route {
        data class MyInfoSuccessRoute(val params: Map<String, String>) : Route()
        data class MyInfoDuplicatePhoneRoute(val mobileNumber: String) : Route()
    }

    suspend fun route(route: Route) = MyInfoEventBus.post(
        when (route) {
            is Route.MyInfoSuccessRoute -> MyInfoEvent.RegisterPayload(route.params)
            is Route.MyInfoDuplicatePhoneRoute -> MyInfoEvent.MobileNumber(route.mobileNumber)
        }
    )
}
