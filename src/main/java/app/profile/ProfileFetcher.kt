package app.profile

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Whether a profile is stored: the first value of the stored profile flow. */
class ProfileFetcher(private val preferenceStorage: PreferenceStorage) : DeeplinkPredicate {

    /**
     * Suspends until the flow emits once, then returns that value as is.
     */
    override suspend fun matches() = preferenceStorage.observeUserProfile().map { it != null }.first()
}
