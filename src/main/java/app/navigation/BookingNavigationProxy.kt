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
    suspend fun submitMetadata(data: HashMap<*, *>?)
    fun createImageListFragment(imageList: List<*>?): Fragment
    fun initMap(context: Context, googleMap: GoogleMap)
    fun createImagePagerAdapter(mContext: Context, imageList: List<*>, viewPagerResume: Int): PagerAdapter
    fun createDetailFragment(detail: BookingDetail?): Fragment
    fun createPetrolBottomSheet(vehicleModelLicenseId: Int, bookingId: Int, carPlate: String, petrolType: String): BottomSheetDialogFragment
    fun createPaymentBottomSheet(): BottomSheetDialogFragment
    fun createHourlyPriceItem(data: HourlyPriceGroupData?, stringProvider: StringProvider): ReceiptBookingCompletedUiModel.PriceGroup
    fun createFragmentForPage(fromPage: String): Fragment
    fun createBookingFragment(
        bookingId: String, bookingNum: String, deletePage: Int, tripStatus: String, showIncompletePage: Boolean?,
        showSkippedPage: Boolean?, hasNotAck: Boolean?, hasPendingDamages: Boolean?,
    ): Fragment
    fun createSavedLocationsFragment(typePage: String, locations: SavedLocations?): Fragment
    fun createCpoBottomSheet(bookingId: Int, provider: CpoProvider?, fromPage: String, isRoundTrip: Boolean): ChargingFragment
    fun createBookingDetailFragment(bookingDetail: BookingDetail, vehicleImage: String): Fragment
    fun createBookingWithVehicleFragment(bookingDetail: BookingDetail, vehicleImage: String): Fragment
    fun getBookingPayloadKey(): String
    fun getBookingDetailScreenName(): String
    fun createPaymentFragment(bookingId: Int?): Fragment
    fun createTerminalFragment(
        bookingId: String, fragID: Int, bookingNo: String, terminalId: String, slideUp: Boolean,
        isCleanlinessDone: Boolean, showPendingDamage: Boolean, onBackPressedCallback: Boolean,
    ): Fragment
    fun createBookingNoFragment(bookingId: Int, bookingNo: String): Fragment
    fun createIssueFragment(bookingId: String, calledFrom: String, issueId: String): Fragment
    fun createDateRangeFragment(
        modelId: Int, startDate: String, endDate: String, bookingNo: String, optionId: Int,
        getAvailabilitySelectedDate: Int, onDateChanged: (Any?, Any?) -> Unit, discountName: String,
    ): Fragment
    fun createBookingFragmentById(bookingId: String): Fragment
    fun createBookingNumberFragment(bookingId: String, bookingNum: String, isModerate: Int): Fragment
}
