package app.remote.api

import sg.bravetor.domain.models.master.ContactTopic
import app.common3.Either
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

/**
 * The account repository (app.auth2.AccountRepositoryImpl): profile, settings, communication
 * preferences, saved locations and feedback, over app.account.data.AccountRemote.
 */
interface AccountApi {

    suspend fun fetchProfile(): Either<DataException, Profile?>

    suspend fun fetchSettings(): Either<DataException, Profile>

    suspend fun fetchRawBody(url: String): Either<DataException, ResponseBody>

    suspend fun getReferralUsers(): Either<DataException, List<ReferralUser>>

    suspend fun deleteAccount(): Either<DataException, Boolean>

    suspend fun fetchProfileAggregator(): Either<DataException, ProfileAggregator?>

    suspend fun fetchCommunication(): Either<DataException, CommunicationPreference>

    suspend fun updateCommunication(payload: CommunicationPayload): Either<DataException, CommunicationPreference>

    suspend fun updateProfile(payload: UpdateProfilePayload): Either<DataException, Profile>

    suspend fun saveLocations(savedLocations: SavedLocations): Either<DataException, Unit>

    suspend fun deleteLocations(savedLocations: SavedLocations): Either<DataException, Unit>

    suspend fun submitFeedback(payload: FeedbackPayload): Either<DataException, Any>

    /**
     * The contact topics of the cached master data.
     */
    suspend fun fetchContactTopics(): Either<DataException, List<ContactTopic>>
}
