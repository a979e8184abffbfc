/*
 * Serves AccountApi by handing most calls to AccountRemote, and keeps the locally stored profile
 * aggregator in step with two of the remote reads. fetchProfileAggregator saves the whole fetched
 * aggregator into PreferenceStorage, while fetchSettings only copies the fetched status onto the
 * aggregator already stored there. fetchContactTopics makes no remote call and reads cached master
 * data from MasterLocalSource instead. Every method that calls the remote returns its Either
 * unchanged, so the local writes never alter what callers receive.
 */
package app.auth2

import sg.bravetor.domain.models.master.ContactTopic
import app.account.data.AccountRemote
import app.common.PreferenceStorage
import app.common3.Either
import app.onboarding.data.MasterLocalSource
import app.remote.api.AccountApi
import java.util.NoSuchElementException
import kotlinx.coroutines.flow.first
import okhttp3.ResponseBody
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.CommunicationPreference
import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.account.FeedbackPayload
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.Profile
import sg.bravetor.domain.models.auth.result.ProfileAggregator

class AccountRepositoryImpl(
    private val accountRemote: AccountRemote,
    private val preferenceStorage: PreferenceStorage,
    private val masterLocal: MasterLocalSource,
) : AccountApi {

    /**
     * Makes the same remote profile call as fetchSettings but writes nothing to local storage.
     */
    override suspend fun fetchProfile(): Either<DataException, Profile?> =
        accountRemote.getProfile()

    override suspend fun fetchSettings(): Either<DataException, Profile> {
        val remote = accountRemote.getProfile()
        // Local state is touched only when asRight() yields a non-null profile; on any other
        // result the stored aggregator stays as it is.
        val settingsProfile = remote.asRight()?.value
        if (settingsProfile != null) {
            // Copy the fresh status into the stored profile aggregator
            val current = preferenceStorage.observeUserProfile().first()
            current?.copy(status = settingsProfile.status)
                ?.let { preferenceStorage.saveUserProfile(it) }
        }
        return remote
    }

    override suspend fun fetchRawBody(url: String): Either<DataException, ResponseBody> =
        accountRemote.fetchRawBody(url)

    override suspend fun getReferralUsers(): Either<DataException, List<ReferralUser>> =
        accountRemote.getReferralUsers()

    override suspend fun deleteAccount(): Either<DataException, Boolean> =
        accountRemote.deleteAccount()

    override suspend fun fetchProfileAggregator(): Either<DataException, ProfileAggregator?> {
        val remote = accountRemote.getProfileAggregator()
        // Replaces the stored aggregator with the fetched one only when asRight() gives a non-null
        // value.
        remote.asRight()?.value
            ?.let { preferenceStorage.saveUserProfile(it) }
        return remote
    }

    override suspend fun fetchCommunication(): Either<DataException, CommunicationPreference> =
        accountRemote.getCommunicationPreference()

    override suspend fun updateCommunication(payload: CommunicationPayload): Either<DataException, CommunicationPreference> =
        accountRemote.updateCommunicationPreference(payload)

    override suspend fun updateProfile(payload: UpdateProfilePayload): Either<DataException, Profile> =
        accountRemote.updateProfile(payload)

    override suspend fun saveLocations(savedLocations: SavedLocations): Either<DataException, Unit> =
        accountRemote.saveLocations(savedLocations)

    override suspend fun deleteLocations(savedLocations: SavedLocations): Either<DataException, Unit> =
        accountRemote.deleteSavedLocations(savedLocations)

    override suspend fun submitFeedback(payload: FeedbackPayload): Either<DataException, Any> =
        accountRemote.sendFeedback(payload)

    // Reads the contact topics from the cached master data
    override suspend fun fetchContactTopics(): Either<DataException, List<ContactTopic>> = try {
        val master = masterLocal.getMasterData()
        // A missing master record and a null topic list both become an empty list in a Right, not
        // an error.
        Either.Right(master?.contactTopic ?: emptyList())
    } catch (error: NoSuchElementException) {
        // Only NoSuchElementException from the local read becomes a Left; any other exception
        // propagates to the caller.
        Either.Left(DataException.Custom("No data found"))
    }
}
