package app.remote.api;

import kotlin.coroutines.Continuation;

/**
 * Neither call takes parameters besides the Continuation.
 */
public interface SyncApi {

   Object syncBookings(Continuation $completion);

   Object syncSettings(Continuation $completion);
}
