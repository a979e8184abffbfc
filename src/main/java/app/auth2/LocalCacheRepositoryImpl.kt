/*
 * Clears locally cached user data for TokenApi through a fixed sequence of delete and sync calls
 * on injected local stores, and reports the outcome as an Either.
 */
package app.auth2

import app.common3.Either
import app.data.dao.BookingDao
import app.data.dao.BookingDetailDao
import app.data.dao.SavedLocationsDao
import app.local.UserReportRepository
import app.remote.api.TokenApi
import app.sync.SyncRepository

class LocalCacheRepositoryImpl(
    private val notificationLocal: SyncRepository,
    private val bookingLocal: BookingDao,
    private val userReportedImageLocal: UserReportRepository,
    private val savedLocationsLocal: SavedLocationsDao,
    private val bookingDetailLocal: BookingDetailDao
) : TokenApi {

    /**
     * The first exception stops the sequence, leaving later stores untouched, and is returned as
     * Left; success returns Right holding a bare Any.
     */
    override suspend fun clearLocalCaches(): Either<Exception, *> = try {
        bookingDetailLocal.deleteAll()
        notificationLocal.syncItems()
        bookingLocal.deleteAll()
        notificationLocal.syncNotificationKeys()
        userReportedImageLocal.deleteAllOtherFields()
        savedLocationsLocal.deleteAll()

        Either.Right(Any())
    } catch (e: Exception) {
        Either.Left(e)
    }

}
