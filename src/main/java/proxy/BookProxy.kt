/*
 * Interface through which the car-details screen gets the screens and dialogs it opens and its map
 * styling. The factory methods return a Fragment or DialogFragment for the caller to show, while
 * setupMap and createMarkerIcon work on the caller's map and context.
 */
package proxy

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.navigation2.FragmentNavigator
import com.google.android.gms.maps.GoogleMap
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload

/**
 * What the car-details screen reaches outside its own area: the screens and sheets it opens and the
 * app's map styling. Implemented by the app's bridges (app.booking.bridge).
 */
interface BookProxy {
    fun loginSheet(navigator: FragmentNavigator): DialogFragment

    fun signInFragment(): Fragment

    /**
     * paymentChanged takes a nullable PaymentMethod, so the caller must handle a null choice, and
     * shouldGetPaymentMethod passes a Boolean back.
     */
    fun paymentDetailFragment(
        payload: CarDetailDeeplinkPayload?,
        selectedPaymentType: String,
        isInPromoPage: Boolean,
        paymentChanged: (PaymentMethod?) -> Unit,
        shouldGetPaymentMethod: (Boolean) -> Unit
    ): Fragment

    /**
     * onPromoApply takes a String?, so the caller handles a null code as well as a chosen one.
     */
    fun promoListDialog(
        vehicleId: Int,
        selectedStartDate: String,
        selectedEndDate: String,
        onPromoApply: (String?) -> Unit
    ): DialogFragment

    fun savedLocationFragment(typePage: String, savedLocations: SavedLocations?): Fragment

    fun bookingDetailFragment(bookingDetail: BookingDetail, bookingId: Int): Fragment

    fun outstandingPaymentFragment(bookingId: Int): Fragment

    fun myinfoVerifiedFragment(): Fragment

    fun manualVerifiedFragment(): Fragment

    fun fullyVerifiedFragment(): Fragment

    fun unverifiedFragment(): Fragment

    fun setupMap(context: Context, googleMap: GoogleMap)

    fun createMarkerIcon(context: Context): Bitmap
}
