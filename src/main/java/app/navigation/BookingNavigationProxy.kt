/*
 * Lists the screens, bottom sheets, adapters and helpers that booking code asks another module to
 * build. Booking code calls these factories and receives fragments, sheets or models to show.
 * Nothing here keeps state or fixes a call order. Most arguments are plain ids, numbers and
 * strings. A few untyped collections and callbacks (HashMap<*, *>, List<*>, Any?) leave their
 * content types to the implementation.
 */
package app.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import app.charging.ChargingFragment
import app.common.StringProvider
import app.receipt.ReceiptBookingCompletedUiModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

/** The screens a booking leads to, made by the app module (app.booking.bridge.BookingNavigationBridge). */
interface BookingNavigationProxy {
    fun getSdkVersion(): String
    fun createEvBatteryLevelFragment(evBatteryLevelWebLink: String): Fragment
    /**
     * The only suspending member, so it must be called from a coroutine. The map may be null, and
     * its key and value types are unchecked.
     */
    suspend fun submitMetadata(data: HashMap<*, *>?)
    fun createImageListFragment(imageList: List<*>?): Fragment
    fun initMap(context: Context, googleMap: GoogleMap)
    fun createImagePagerAdapter(context: Context, imageList: List<*>, padding: Int): PagerAdapter
    fun createEstimationPriceFragment(detail: BookingDetail?): Fragment
    /**
     * Bottom sheets come back as BottomSheetDialogFragment, for the caller to show.
     */
    fun createPetrolBottomSheet(vehicleId: Int, bookingId: Int, carPlate: String, petrolType: String): BottomSheetDialogFragment
    fun createRentDurationBottomSheet(): BottomSheetDialogFragment
    /**
     * Returns a receipt row model rather than a screen; text is resolved through stringProvider.
     */
    fun createHourlyPriceItem(data: HourlyPriceGroupData?, stringProvider: StringProvider): ReceiptBookingCompletedUiModel.PriceGroup
    fun createFaceVerificationAnnouncementFragment(fromPage: String): Fragment
    /**
     * The four trailing flags are nullable, so each may be true, false or unset.
     */
    fun createBookingFragment(
        bookingId: String, bookingNum: String, mileage: Int, tripStatus: String, showIncompletePage: Boolean?,
        showSkippedPage: Boolean?, hasNotAck: Boolean?, hasPendingDamages: Boolean?,
    ): Fragment
    fun createSavedLocationsFragment(typePage: String, locations: SavedLocations?): Fragment
    /**
     * Returns the ChargingFragment type itself, so callers can use its members without a cast.
     */
    fun createCpoBottomSheet(bookingId: Int, provider: CpoProvider?, fromPage: String, isRoundTrip: Boolean): ChargingFragment
    fun createCompletedReceiptFragment(bookingDetail: BookingDetail, vehicleImage: String): Fragment
    fun createCancelledReceiptFragment(bookingDetail: BookingDetail, vehicleImage: String): Fragment
    fun getBookingPayloadKey(): String
    fun getBookingDetailScreenName(): String
    fun createTransactionDetailFragment(bookingId: Int?): Fragment
    fun createTerminalFragment(
        bookingId: String, fragID: Int, bookingNo: String, terminalId: String, slideUp: Boolean,
        isCleanlinessDone: Boolean, showPendingDamage: Boolean, onBackPressedCallback: Boolean,
    ): Fragment
    fun createEvChargerReminderFragment(bookingId: Int, bookingNo: String): Fragment
    fun createCleanlinessDamageFragment(bookingId: String, calledFrom: String, issueId: String): Fragment
    /**
     * onDateChanged receives two untyped values. The caller has to know what the implementation
     * passes.
     */
    fun createDateRangeFragment(
        modelId: Int, startDate: String, endDate: String, bookingNo: String, optionId: Int,
        getAvailabilitySelectedDate: Int, onDateChanged: (Any?, Any?) -> Unit, discountName: String,
    ): Fragment
    fun createReportIssueFragment(bookingId: String): Fragment
    fun createReportingGuideFragment(bookingId: String, bookingNum: String, isModerate: Int): Fragment
}
