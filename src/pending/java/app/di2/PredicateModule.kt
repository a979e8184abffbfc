package app.di2

import app.profile.ActiveStatusChecker
import app.profile.DeeplinkPredicate
import app.profile.KycVerificationChecker
import app.profile.ProfileFetcher

object PredicateModule {

    fun provideUserPredicates(
        userLoginPredicate: ProfileFetcher,
        userStatusPredicate: ActiveStatusChecker,
        kycStatusPredicate: KycVerificationChecker
    ): Set<DeeplinkPredicate> {
        
        // setOf keeps this order when iterated and collapses any arguments that are equal into one
        // entry.
        return setOf(
            userLoginPredicate, userStatusPredicate, kycStatusPredicate
        )
    }

}
