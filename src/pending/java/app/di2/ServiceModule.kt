package app.di2

import network.api.AccountService
import network.api.AuthService
import network.api.BookingService
import network.api.PaymentService
import network.api.PromoCodeWalletService
import network.api.UserIssueService
import network.api.VehicleService
import retrofit2.Retrofit

/**
 * Each provider builds a Retrofit proxy for one API interface, and all of them share the passed
 * Retrofit's base URL and HTTP client.
 */
object ServiceModule {
    /**
     * A new proxy is returned on every call and nothing here caches it, so reuse depends on how
     * the caller scopes it.
     */
    fun provideAccountService(retrofit: Retrofit): AccountService {
        return retrofit.create(AccountService::class.java)
    }

    fun provideAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    fun provideBookingService(retrofit: Retrofit): BookingService {
        return retrofit.create(BookingService::class.java)

    }

    fun providePaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)

    }

    fun providePromoCodeWalletService(retrofit: Retrofit): PromoCodeWalletService {
        return retrofit.create(PromoCodeWalletService::class.java)
    }

    fun provideUserIssueService(retrofit: Retrofit): UserIssueService {
        return retrofit.create(UserIssueService::class.java)
    }

    fun provideVehicleService(retrofit: Retrofit): VehicleService {
        return retrofit.create(VehicleService::class.java)
    }
}
