/*
 * Declares the account calls as suspend functions that each return Either, with a DataException on
 * the Left in place of a thrown error, so callers branch on the result instead of catching. The
 * reads cover the profile, its aggregator, communication preferences, referral users and saved
 * locations; the writes update, save, delete or send feedback.
 */
package app.account.data

import app.common3.Either
import okhttp3.ResponseBody
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.account.CommunicationPreference
import sg.bravetor.domain.models.account.FeedbackPayload
import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.Profile
import sg.bravetor.domain.models.auth.result.ProfileAggregator

/**
 * The account endpoints, mapped to domain models (AccountRepositoryImpl over network.api.UserApi).
 */
interface AccountRemote {

    suspend fun getCommunicationPreference(): Either<DataException, CommunicationPreference>

    suspend fun getProfile(): Either<DataException, Profile>

    /**
     * Gives back the body of the given url unparsed as an okhttp ResponseBody; whoever reads it
     * also has to close it.
     */
    suspend fun fetchRawBody(url: String): Either<DataException, ResponseBody>

    suspend fun getReferralUsers(): Either<DataException, List<ReferralUser>>

    /**
     * The Boolean on the Right is all the caller learns about the deletion.
     */
    suspend fun deleteAccount(): Either<DataException, Boolean>

    suspend fun getProfileAggregator(): Either<DataException, ProfileAggregator>

    suspend fun updateCommunicationPreference(payload: CommunicationPayload): Either<DataException, CommunicationPreference>

    suspend fun updateProfile(payload: UpdateProfilePayload): Either<DataException, Profile>

    /**
     * Saving and deleting each take one SavedLocations and give back only Unit, so the caller
     * reloads with getSavedLocations to see the list as it is afterwards.
     */
    suspend fun saveLocations(locations: SavedLocations): Either<DataException, Unit>

    suspend fun deleteSavedLocations(locations: SavedLocations): Either<DataException, Unit>

    /**
     * Success carries Any, so the caller can tell that the feedback went through but gets no typed
     * reply.
     */
    suspend fun sendFeedback(payload: FeedbackPayload): Either<DataException, Any>

    suspend fun getSavedLocations(): Either<DataException, List<SavedLocations>>
}
