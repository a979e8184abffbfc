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

    fun createRentalFragment(): Fragment

    fun createTripFragment(): Fragment

    fun createPaymentFragment(): Fragment

    fun createRefundFragment(): Fragment

    fun createPromoFragment(price: Int, startDate: String, endDate: String, promoCode: String): Fragment

    fun createRentalDateFragment(modelId: Int, startDate: String, endDate: String): Fragment

    fun createRentPaymentFragment(bookingId: Int): Fragment

    fun createRentFragment(): Fragment

    fun createBookingFragment(bookingId: Int): Fragment

    fun createHomeFragment(): Fragment

    fun createSupportFragment(): Fragment

    fun createVehicleFragment(): Fragment

    fun showMessage(context: Context, message: String, duration: Int)
}
