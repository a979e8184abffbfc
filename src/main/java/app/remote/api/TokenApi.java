package app.remote.api;

import kotlin.coroutines.Continuation;

public interface TokenApi {

   /**
    * A single suspend-style call with no arguments besides the Continuation.
    */
   Object refreshAccessToken(Continuation $completion);
}
