/*
 * Opens the Room database through DatabaseModule's providers, writes rows through three DAOs and
 * reads each back, then builds the cache-clearing object from those same DAOs and checks that
 * clearLocalCaches leaves their tables empty.
 */
package sg.bravetor.data.db

import app.common3.Either
import app.di2.AccountModule
import app.di2.DatabaseModule
import app.mapper.ItemMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sg.bravetor.data.model.entity.BookingDetailEntity
import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.data.model.entity.UserReportedImageEntity

/** The app's Room database as DatabaseModule opens it: its tables keep what is written, and logout's cache clearing empties them. */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {

    @Test
    fun tablesKeepWhatIsWrittenAndLogoutClearsThem() = runBlocking {
        val db = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
        val saved = DatabaseModule.provideSavedLocationsDao(db)
        val images = DatabaseModule.provideUserReportedImageDao(db)
        val details = DatabaseModule.provideBookingDetailDao(db)

        // Two rows go in and the WORK row is deleted, so only the HOME address "1 Home Rd" is
        // left.
        saved.insert(arrayOf(SavedLocationsEntity(1, "1 Home Rd", "HOME", 1.30, 103.80), SavedLocationsEntity(2, "2 Work Rd", "WORK", 1.29, 103.85)))
        saved.deleteByCategory("WORK")
        assertEquals(listOf("1 Home Rd"), saved.getAll().map { it.address })

        images.insert(arrayOf(UserReportedImageEntity("7", "img-1", "front.jpg", "EXTERIOR", "PRE_TRIP", "FRONT", "Scratch", "")))
        // The row keyed by "7", FRONT and EXTERIOR has its description "Scratch" replaced by "Long
        // scratch", which getBySide reads back with the same keys and PRE_TRIP.
        images.updateDetails("7", "FRONT", "EXTERIOR", "Long scratch", "Scratch")
        assertEquals("Long scratch", images.getBySide("7", "FRONT", "EXTERIOR", "PRE_TRIP").single().description)

        details.insert(BookingDetailEntity(7, null, 2.0, "GG-7", null, 5.0, 10.0, false, null, null, null, null, null,
            "2026-01-01T02:00:00Z", "2026-01-01T00:00:00Z", null, true, true, null, null, true, null, null, null, null, null, null, null, null))
        assertEquals("GG-7", details.observeBookingDetailById(7).first()?.bookingNo)

        // The clearer is built from the same db instance, so clearing acts on the rows written
        // above; the assertion expects the Either.Right branch.
        val notifications = DatabaseModule.provideSyncRepository(DatabaseModule.provideNotificationDao(db), ItemMapper(), DatabaseModule.provideClearableDao(db))
        val caches = AccountModule.provideTokenApi(notifications, DatabaseModule.provideBookingDao(db), AccountModule.provideUserReportRepository(images), saved, details)
        assertTrue(caches.clearLocalCaches() is Either.Right)

        // Each table written above now reads back empty, and the flow for booking detail 7 emits
        // null.
        assertTrue(saved.getAll().isEmpty())
        assertTrue(images.getSides("7", "EXTERIOR", "PRE_TRIP").isEmpty())
        assertNull(details.observeBookingDetailById(7).first())
    }
}
