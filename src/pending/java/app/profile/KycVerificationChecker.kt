package app.profile

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first

/** Checks whether the stored profile's KYC status is "Verified". */
class KycVerificationChecker(private val preferenceStorage: PreferenceStorage) : DeeplinkPredicate {

    /**
     * Reads only the first emission; a null profile gives false, not an error.
     */
    override suspend fun isSatisfied(): Boolean =
        preferenceStorage.profileAggregatorFlow().first()?.kycStatus == "Verified"
}
