/*
 * Converts between account data in three forms: domain payloads become network requests, network
 * responses become domain models, and saved locations move to and from their local rows. Every
 * method is a pure one-shot conversion with no state, so calls can come in any order. Conversions
 * toward the domain replace missing values with defaults. Conversions toward requests pass values
 * through unchanged.
 */
package app.mapper

import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.data.model.request.DeleteSavedLocationRequest
import sg.bravetor.data.model.request.SavedLocationsRequest
import sg.bravetor.data.model.request.account.DrivingClassTypesRequest
import sg.bravetor.data.model.request.account.FeedbackRequest
import sg.bravetor.data.model.request.account.UpdateCommunicationPreferenceRequest
import sg.bravetor.data.model.request.account.UpdateProfileRequest
import sg.bravetor.data.model.response.account.CommunicationPrefResponse
import sg.bravetor.data.model.response.account.savedlocations.SavedLocationsData
import sg.bravetor.data.model.response.auth.ReferralUserResponse
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.account.CommunicationPreference
import sg.bravetor.domain.models.account.FeedbackPayload
import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.UpdateProfilePayload

/**
 * The account counterpart of DomainMapper: account payloads to requests, account responses and
 * saved-location rows to domain models. Missing flags are false, missing text is empty.
 */
class AccountMapper {

    /**
     * Each nullable flag counts as set only when it is exactly true, so a missing flag (null)
     * reads as false. The thirteen values go in by position, so their order must match
     * CommunicationPreference's constructor.
     */
    fun toCommunicationPreference(response: CommunicationPrefResponse) = with(response) {
        CommunicationPreference(
            emailFeedback == true, emailNewsletter == true, emailPromotions == true, emailRewards == true,
            emailUpdates == true, pushFeedback == true, pushPromotions == true, pushRewards == true,
            pushUpdates == true, smsFeedback == true, smsPromotions == true, smsRewards == true, smsUpdates == true,
        )
    }

    /**
     * isNewUser travels as newRegister; every other flag keeps its own name.
     */
    fun toCommunicationPreferenceRequest(payload: CommunicationPayload) = with(payload) {
        UpdateCommunicationPreferenceRequest(
            emailFeedback = emailFeedback, emailNewsletter = emailNewsletter, emailPromotions = emailPromotions,
            emailRewards = emailRewards, emailUpdates = emailUpdates, newRegister = isNewUser,
            pushFeedback = pushFeedback, pushPromotions = pushPromotions, pushRewards = pushRewards,
            pushUpdates = pushUpdates, smsFeedback = smsFeedback, smsPromotions = smsPromotions,
            smsRewards = smsRewards, smsUpdates = smsUpdates,
        )
    }

    /**
     * A missing date or name becomes an empty string; status passes through unchanged, null
     * included.
     */
    fun toReferralUser(response: ReferralUserResponse) =
        ReferralUser(response.createdAt.orEmpty(), response.fullName.orEmpty(), response.status)

    /**
     * Arguments are positional, so their order must match UpdateProfileRequest's constructor. Each
     * driving class becomes one request item carrying its type and issue value.
     */
    fun toUpdateProfileRequest(payload: UpdateProfilePayload) = with(payload) {
        UpdateProfileRequest(
            address, dateOfBirth, drivingClassTypes.map { DrivingClassTypesRequest(it.drivingClassType, it.drivingLicenceIssue) },
            drivingLicenceExpiry, drivingLicenceNumber, email, fullName, gender, phoneNumber, postalCode, preferredName,
        )
    }

    fun toSavedLocationsRequest(locations: SavedLocations) = with(locations) {
        SavedLocationsRequest(id, address, category, latitude, longitude, name)
    }

    fun toDeleteSavedLocationRequest(locations: SavedLocations) = DeleteSavedLocationRequest(locations.id)

    fun toFeedbackRequest(payload: FeedbackPayload) = FeedbackRequest(payload.topicId, payload.message)

    /**
     * Arguments are positional: id, address, name, category, latitude, longitude, and a trailing
     * null.
     */
    fun toSavedLocationList(list: List<SavedLocationsData>) = list.map {
        SavedLocations(it.id, it.address, it.name, it.category, it.latitude, it.longitude, null)
    }

    /**
     * A null id becomes 0 and null coordinates become 0.0, so a location without coordinates is
     * stored at 0,0. No name is passed to the row.
     */
    fun toSavedLocationsEntity(locations: SavedLocations) = with(locations) {
        SavedLocationsEntity(id ?: 0, address.orEmpty(), category.orEmpty(), latitude ?: 0.0, longitude ?: 0.0)
    }

    /**
     * The third argument, which toSavedLocationList fills with the name, is null here, so a
     * location read back from its row has no name.
     */
    fun entityToSavedLocations(entity: SavedLocationsEntity) = with(entity) {
        SavedLocations(id, address, null, category, latitude, longitude, null)
    }
}
