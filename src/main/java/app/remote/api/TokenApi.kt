package app.remote.api

import app.common3.Either

/**
 * Clears the app's local caches (app.auth2.LocalCacheRepositoryImpl); the first failure stops
 * the sequence and comes back as Left.
 */
interface TokenApi {

    suspend fun clearLocalCaches(): Either<Exception, *>
}
