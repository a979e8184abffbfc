package app.profile

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first

/** Returns the first value emitted by the stored profile flow. */
class ProfileFetcher(private val preferenceStorage: PreferenceStorage) : DeeplinkPredicate {

    /**
     * Suspends until the flow emits once, then returns that value as is.
     */
    override suspend fun isSatisfied() = preferenceStorage.profileFlow().first()
}
