package app.remote.api;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.account.CommunicationPayload;
import sg.bravetor.domain.models.account.FeedbackPayload;
import sg.bravetor.domain.models.account.SavedLocations;
import sg.bravetor.domain.models.account.UpdateProfilePayload;

/**
 * Suspend-style: each method takes the caller's Continuation last and returns either the result or
 * the coroutine-suspended marker.
 */
public interface AccountApi {

   Object fetchProfile(Continuation $completion);

   Object fetchSettings(Continuation $completion);

   Object fetchUser(String id, Continuation $completion);

   Object deleteAccount(Continuation $completion);

   Object logout(Continuation $completion);

   Object updateCommunication(CommunicationPayload payload, Continuation $completion);

   Object updateProfile(UpdateProfilePayload payload, Continuation $completion);

   Object saveLocations(SavedLocations payload, Continuation $completion);

   Object deleteLocations(SavedLocations payload, Continuation $completion);

   Object submitFeedback(FeedbackPayload payload, Continuation $completion);

   Object fetchSavedLocations(Continuation $completion);
}
