package app.remote.api

import app.common3.Either
import sg.bravetor.domain.exception.DataException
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

    suspend fun fetchSettings(): Either<DataException, Profile?>

    suspend fun fetchUser(id: String): Either<DataException, Profile?>

    suspend fun deleteAccount(): Either<DataException, Boolean>

    suspend fun logout(): Either<DataException, ProfileAggregator?>

    suspend fun updateCommunication(payload: CommunicationPayload): Either<DataException, ProfileAggregator?>

    suspend fun updateProfile(payload: UpdateProfilePayload): Either<DataException, ProfileAggregator?>

    suspend fun saveLocations(savedLocations: SavedLocations): Either<DataException, Boolean>

    suspend fun deleteLocations(savedLocations: SavedLocations): Either<DataException, Boolean>

    suspend fun submitFeedback(payload: FeedbackPayload): Either<DataException, Boolean>

    /**
     * The contact topics of the cached master data.
     */
    suspend fun fetchSavedLocations(): Either<DataException, List<*>>
}
