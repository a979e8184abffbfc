/*
 * Wires deep-link handling per activity, since the module is installed in ActivityComponent. Ten
 * handlers are each built from some of the activity context, FragmentNavigator, PreferenceStorage,
 * the coroutine scope or the predicate set. They are collected into a Set<ExtendedMessageSink>,
 * and that set is handed with the scope to DeeplinkRouter, bound as the MessageSink. Every
 * activity graph builds its own handlers and router, so nothing here outlives its activity.
 */
package app.di2

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import analytics2.MessageSink
import android.content.Context
import app.analytics.AnalyticsLogger
import app.common.PreferenceStorage
import app.model.AppConfig
import app.deeplink2.DeeplinkRouter
import app.profile.DeeplinkPredicate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import kotlinx.coroutines.CoroutineScope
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

@Module
@InstallIn(ActivityComponent::class)
object DeeplinkModule {
    /**
     * Go by the parameter types, not the names: for example, paymentCreateDeeplinkRoute receives
     * CarDetailDeeplinkHandler and analyticsDeeplinkRoute receives UserStatusDeeplinkHandler.
     */
    @Provides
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
        // setOf keeps insertion order, which differs from the parameter list: MyInfo comes before
        // UserStatus. The ten handlers are distinct instances of distinct classes, so none
        // collapse in the set.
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

    // area: deeplinks — the handlers, per activity (predicates: PredicateModule; navigator and
    // scope: DeeplinkActivityModule), and the router InitialActivity and MainActivity post links to.
    @Provides
    fun provideDeeplinkProcessor(
        routes: Set<@JvmSuppressWildcards ExtendedMessageSink>,
        coroutineScope: CoroutineScope
    ): MessageSink = DeeplinkRouter(routes, coroutineScope)

    /**
     * No return type is declared, so the binding key is the concrete handler class, which is what
     * provideDeeplinkRoutes asks for.
     */
    @Provides
    fun providePromoCodeDeeplinkHandler(
        predicates: Set<@JvmSuppressWildcards DeeplinkPredicate>,
        navigator: FragmentNavigator
    ) = PromoCodeDeeplinkHandler(predicates, navigator)

    /**
     * Booking detail is the only handler here that takes AnalyticsLogger; it also gets the
     * activity's coroutine scope but no context.
     */
    @Provides
    fun provideBookingDetailDeeplinkHandler(
        preferenceStorage: PreferenceStorage,
        analyticsLogger: AnalyticsLogger,
        navigator: FragmentNavigator,
        coroutineScope: CoroutineScope
    ) = BookingDetailDeeplinkHandler(preferenceStorage, analyticsLogger, navigator, coroutineScope)

    @Provides
    fun providePaymentListDeeplinkHandler(
        @ActivityContext context: Context,
        navigator: FragmentNavigator,
        preferenceStorage: PreferenceStorage
    ) = PaymentListDeeplinkHandler(context, navigator, preferenceStorage)

    /**
     * Same three dependencies as the booking payment handler, in the same argument order.
     */
    @Provides
    fun provideCarDetailDeeplinkHandler(
        preferenceStorage: PreferenceStorage,
        @ActivityContext context: Context,
        navigator: FragmentNavigator
    ) = CarDetailDeeplinkHandler(preferenceStorage, context, navigator)

    @Provides
    fun provideBookingPaymentDeeplinkHandler(
        preferenceStorage: PreferenceStorage,
        @ActivityContext context: Context,
        navigator: FragmentNavigator
    ) = BookingPaymentDeeplinkHandler(preferenceStorage, context, navigator)

    /**
     * Receives context, navigator and storage in that order, unlike the car-detail and
     * booking-payment handlers, which take storage first.
     */
    @Provides
    fun provideUserStatusDeeplinkHandler(
        @ActivityContext context: Context,
        navigator: FragmentNavigator,
        preferenceStorage: PreferenceStorage
    ) = UserStatusDeeplinkHandler(context, navigator, preferenceStorage)

    /**
     * appConfig here is app.model.AppConfig, the StoreAppConfig from ConfigModule.
     */
    @Provides
    fun provideMyInfoDeeplinkHandler(
        preferenceStorage: PreferenceStorage,
        @ActivityContext context: Context,
        navigator: FragmentNavigator,
        coroutineScope: CoroutineScope,
        appConfig: AppConfig
    ) = MyInfoDeeplinkHandler(preferenceStorage, context, navigator, coroutineScope).apply {
        // featureConfig is set through apply after construction, not passed to the constructor, so
        // it is assigned before the handler reaches the route set.
        featureConfig = appConfig
    }

    /**
     * Promotions, notification, search and promo handlers all get the same predicate set from
     * PredicateModule, plus the navigator.
     */
    @Provides
    fun providePromotionsDeeplinkHandler(
        predicates: Set<@JvmSuppressWildcards DeeplinkPredicate>,
        navigator: FragmentNavigator
    ) = PromotionsDeeplinkHandler(predicates, navigator)

    @Provides
    fun provideNotificationDeeplinkHandler(
        predicates: Set<@JvmSuppressWildcards DeeplinkPredicate>,
        navigator: FragmentNavigator
    ) = NotificationDeeplinkHandler(predicates, navigator)

    @Provides
    fun provideSearchDeeplinkHandler(
        predicates: Set<@JvmSuppressWildcards DeeplinkPredicate>,
        navigator: FragmentNavigator
    ) = SearchDeeplinkHandler(predicates, navigator)
}
