/*
 * Feeds DomainMapper hand-built backend responses and null ones, then checks the domain values it
 * returns. The mapper is built once for each test instance, with a fresh DateUtils.
 */
package app.mapper

import app.date.format.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import sg.bravetor.data.model.response.master.BookingShortcutData
import sg.bravetor.data.model.response.master.VehicleSearchFiltersResponse
import sg.bravetor.domain.models.booking.BookingStatus

/** The rules DomainMapper applies to what the backend sends. */
class DomainMapperTest {

    private val mapper = DomainMapper(DateUtils())

    /**
     * Every field except status is fixed, so each case below differs only in the status text.
     */
    private fun shortcut(status: String) = BookingShortcutData(1, "B1", null, plateNumber = null, startDate = null, status = status)

    @Test
    fun bookingStatusIsMatchedIgnoringCaseAndUnknownOnesBecomeNull() {
        assertEquals(BookingStatus.ONGOING, mapper.toBookingShortcut(shortcut("ongoing"))?.status)
        assertEquals(BookingStatus.CONFIRMED, mapper.toBookingShortcut(shortcut("CONFIRMED"))?.status)
        // A status with no match, such as COMPLETED here, gives a null status rather than an
        // error.
        assertNull(mapper.toBookingShortcut(shortcut("COMPLETED"))?.status)
        assertNull(mapper.toBookingShortcut(null))
    }

    @Test
    fun aMissingSeatCountIsShownAsFiveSeats() {
        val filters = mapper.toVehicleSearchFilters(VehicleSearchFiltersResponse(seats = listOf(2, null, 7)))
        // The order is kept and only the null slot is filled, so 2, null, 7 becomes 2, 5, 7.
        assertEquals(listOf(2, 5, 7), filters.seats?.map { it.count })
    }

    @Test
    fun aMissingProfileStillYieldsAnAggregatorWithDefaults() {
        val profile = mapper.toProfileAggregator(null)
        assertEquals("na", profile.gender)
        assertEquals(0, profile.retryCount)
        assertEquals(false, profile.verifyAtConnect)
    }
}
