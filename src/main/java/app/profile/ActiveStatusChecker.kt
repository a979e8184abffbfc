package app.profile

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first

/** Checks whether the stored profile's status is "Active". */
class ActiveStatusChecker(private val preferenceStorage: PreferenceStorage) : DeeplinkPredicate {

    /**
     * Exact, case-sensitive match; a null profile or status gives false.
     */
    override suspend fun matches(): Boolean =
        preferenceStorage.observeUserProfile().first()?.status == "Active"
}
