/*
 * Lets the car park search screens reach features outside their area through one interface. Each
 * create method returns a Fragment built from the given ids, dates or saved location, for the
 * caller to show. The remaining methods open a link, start a session or show a message through the
 * host.
 */
package app.carpark.state

import android.content.Context
import androidx.fragment.app.Fragment
import sg.bravetor.domain.models.account.SavedLocations

/**
 * What the search screens reach outside their own area: the screens they push and the host's
 * message bar. Implemented by app.booking.bridge.MainFragmentBridge.
 */
interface CarParkSearchProxy {
    suspend fun initZendeskSession()

    fun openUrl(context: Context, url: String)

    fun createSavedLocationsFragment(typePage: String, savedLocation: SavedLocations): Fragment

    fun createReferralFragment(): Fragment

    fun createIxrerexVerificationFragment(): Fragment

    fun createIxrerexIdVerifyFragment(): Fragment

    fun createNotificationFragment(): Fragment

    /**
     * Dates and the promo code are plain strings; this interface enforces no format on them.
     */
    fun createCarDetailsFragment(vehicleId: Int, startDate: String, endDate: String, promoCode: String): Fragment

    fun createRentalDateFragment(modelId: Int, startDate: String, endDate: String): Fragment

    fun createRentPaymentFragment(bookingId: Int): Fragment

    fun createFaceVerificationAnnouncementFragment(): Fragment

    fun createBookingFragment(bookingId: Int): Fragment

    fun createLoginFragment(): Fragment

    fun createFaceVerifyFragmentNotFromBookingDetail(): Fragment

    fun createFaceVerifyFragment(): Fragment

    fun showMessage(context: Context, message: String, duration: Int)
}
