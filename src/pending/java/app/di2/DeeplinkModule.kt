package app.di2

import analytics2.ExtendedMessageSink
import app.deeplink3.BookingDetailDeeplinkHandler
import app.deeplink3.BookingPaymentDeeplinkHandler
import app.deeplink3.CarDetailDeeplinkHandler
import app.deeplink3.MyInfoDeeplinkHandler
import app.deeplink3.NotificationDeeplinkHandler
import app.deeplink3.PaymentListDeeplinkHandler
import app.deeplink3.PromoCodeDeeplinkHandler
import app.deeplink3.PromotionsDeeplinkHandler
import app.deeplink3.SearchDeeplinkHandler
import app.deeplink3.UserStatusDeeplinkHandler

object DeeplinkModule {
    /**
     * Every handler passed here must implement ExtendedMessageSink to fit into the returned set.
     */
    fun provideDeeplinkRoutes(
        promoDeeplinkRoute: PromoCodeDeeplinkHandler,
        bookingDeeplinkRoute: BookingDetailDeeplinkHandler,
        paymentAccountDeeplinkRoute: PaymentListDeeplinkHandler,
        paymentCreateDeeplinkRoute: CarDetailDeeplinkHandler,
        paymentOutstandingDeeplinkRoute: BookingPaymentDeeplinkHandler,
        analyticsDeeplinkRoute: UserStatusDeeplinkHandler,
        registerDeeplinkRoute: MyInfoDeeplinkHandler,
        notificationPromotionsDeeplinkRoute: PromotionsDeeplinkHandler,
        notificationUpdatesDeeplinkRoute: NotificationDeeplinkHandler,
        searchDeeplinkRoute: SearchDeeplinkHandler
    ): Set<ExtendedMessageSink> {
        // Iteration follows this argument order, not the parameter order, so registerDeeplinkRoute
        // comes before analyticsDeeplinkRoute here. Handlers that are equal would collapse into a
        // single entry.
        return setOf(
            promoDeeplinkRoute,
            bookingDeeplinkRoute,
            paymentAccountDeeplinkRoute,
            paymentCreateDeeplinkRoute,
            paymentOutstandingDeeplinkRoute,
            registerDeeplinkRoute,
            analyticsDeeplinkRoute,
            notificationPromotionsDeeplinkRoute,
            notificationUpdatesDeeplinkRoute,
            searchDeeplinkRoute
        )
    }
}
