package app.profile

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first

/** Checks whether the stored profile's KYC status is "Verified". */
class KycVerificationChecker(private val preferenceStorage: PreferenceStorage) : DeeplinkPredicate {

    /**
     * Reads only the first emission; a null profile gives false, not an error.
     */
    override suspend fun matches(): Boolean =
        preferenceStorage.observeUserProfile().first()?.kycStatus == "Verified"
}
