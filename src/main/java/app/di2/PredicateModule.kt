/*
 * Supplies the activity-scoped set of three DeeplinkPredicate checks (profile fetch, active status
 * and KYC verification) that DeeplinkModule gives to its promo, promotions, notification and
 * search handlers.
 */
package app.di2

import app.profile.ActiveStatusChecker
import app.profile.DeeplinkPredicate
import app.profile.KycVerificationChecker
import app.profile.ProfileFetcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object PredicateModule {

    @Provides
    fun provideUserPredicates(
        userLoginPredicate: ProfileFetcher,
        userStatusPredicate: ActiveStatusChecker,
        kycStatusPredicate: KycVerificationChecker
    ): Set<@JvmSuppressWildcards DeeplinkPredicate> {
        
        return setOf(
            userLoginPredicate, userStatusPredicate, kycStatusPredicate
        )
    }

}
