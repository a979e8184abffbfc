package app.auth2

import app.booking.BookingDetailLocal
import app.common3.Either
import app.dao.DataSource
import app.local.SavedLocationsLocal
import app.local.UserReportRepository
import app.remote.api.TokenApi
import app.sync.NotificationLocal

class LocalCacheRepositoryImpl(
    private val notificationLocal: NotificationLocal,
    private val bookingLocal: DataSource,
    private val userReportedImageLocal: UserReportRepository,
    private val savedLocationsLocal: SavedLocationsLocal,
    private val bookingDetailLocal: BookingDetailLocal
) : TokenApi {

    /**
     * Clears each local store in turn. The first exception stops the sequence and is returned as
     * Left, so stores after it stay uncleared.
     */
    override suspend fun clearLocalCaches(): Either<Exception, *> = try {
        bookingDetailLocal.clear()
        notificationLocal.clearNotifications()
        bookingLocal.clear()
        notificationLocal.clearSyncState()
        userReportedImageLocal.fetchReportReasons()
        savedLocationsLocal.clear()

        Either.Right(Any())
    } catch (e: Exception) {
        Either.Left(e)
    }

}
