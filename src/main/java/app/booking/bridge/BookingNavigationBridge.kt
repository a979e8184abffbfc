/*
 * Implements BookingNavigationProxy by turning each request into a fragment, bottom sheet, pager
 * adapter, price model or fixed string for the booking, receipt, charging and reporting screens.
 * The class holds no state. Each method either calls the target's factory with arguments reordered
 * or converted, or builds the fragment directly and fills its argument Bundle under literal keys.
 * Loosely typed inputs are narrowed here before they reach the screens: star-projected lists and
 * maps, nullable ids and Int flags. Only submitMetadata suspends, and it is the single place in
 * this class that calls the live-chat manager.
 */
package app.booking.bridge

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.announcement.FaceVerificationAnnouncementFragment
import app.gallery.CarParkPhotoFragment
import app.charging.ChargingFragment
import calmetor.CalmeTorChecklistFragment
import app.imagepager.ImagePagerAdapter
import app.favourites.addlocation.AddSavedLocationsFragment
import booking.extend.CarAvailabilityFragment
import estimate.EstimationPriceFragment
import app.livechat.LiveChatManager
import app.logging.Logger2
import app.map.GoogleMapHelper
import app.navigation.BookingNavigationProxy
import pricing.PriceSummaryMapper
import receipt.ReceiptBookingCancelledFragment
import receipt.ReceiptBookingCompletedFragment
import app.receipt.ReceiptBookingCompletedUiModel
import app.refueling.EvChargerFaqFragment
import reportissue.ReportIssueNewFragment
import reportissue.ui2.ReportingGuideFragment
import app.hilt.RefuelBottomSheet
import ev.reminder.EvChargerReminderFragment
import app.common.StringProvider
import app.rent.RentDurationBottomSheet
import app.imagestate2.CleanlinessSelectDamageFragment
import account.payment.state.TransactionDetailFragment
import garlanix.GarlaNixFragment
import sg.bravetor.booking.livechat.LiveChatException
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

class BookingNavigationBridge : BookingNavigationProxy {

    /**
     * Returns a fixed literal that is not read from any build setting, so it changes only when
     * edited here.
     */
    override fun getSdkVersion(): String {
        return "3.3.0"
    }

    override fun createEvBatteryLevelFragment(evBatteryLevelWebLink: String): Fragment {
        return EvChargerFaqFragment.newInstance(evBatteryLevelWebLink)
    }

    /**
     * Sends the map to the live-chat manager as an event. The cast is unchecked, so any HashMap
     * passes whatever its entry types, and null passes through as null. Only LiveChatException is
     * caught and logged; any other exception reaches the caller.
     */
    override suspend fun submitMetadata(data: HashMap<*, *>?) {
        try {
            @Suppress("UNCHECKED_CAST")
            LiveChatManager.getInstance().sendEvent(data as HashMap<String, String>?)
        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }
    }

    override fun createImageListFragment(imageList: List<*>?): Fragment {
        // A null list becomes empty and entries that are not Strings are dropped, so
        // listOf("a.jpg", 3, null) reaches the fragment as ["a.jpg"].
        return CarParkPhotoFragment.newInstance(imageList.orEmpty().filterIsInstance<String>())
    }

    override fun initMap(context: Context, googleMap: GoogleMap) {
        GoogleMapHelper.setupMap(context, googleMap)
    }

    override fun createImagePagerAdapter(
        context: Context,
        imageList: List<*>,
        padding: Int
    ): PagerAdapter {
        // Filters Strings the same way as createImageListFragment, but the list cannot be null
        // here; padding passes through unchanged.
        return ImagePagerAdapter(
            context,
            imageList.filterIsInstance<String>(),
            padding
        )
    }

    /**
     * The detail may be null and is handed on without a check.
     */
    override fun createEstimationPriceFragment(detail: BookingDetail?): Fragment {
        return EstimationPriceFragment.newInstance(detail)

    }

    override fun createPetrolBottomSheet(
        vehicleId: Int,
        bookingId: Int,
        carPlate: String,
        petrolType: String
    ): BottomSheetDialogFragment {
        // newInstance takes the booking first, then the car. Swapping the two Int ids, or the two
        // Strings, would still compile.
        return RefuelBottomSheet.FACTORY.newInstance(
            bookingId, vehicleId, carPlate, petrolType
        )
    }

    /**
     * Uses the no-argument constructor, unlike FragmentFactoryBridge.createDurationPicker, which
     * goes through newInstance with a duration and label.
     */
    override fun createRentDurationBottomSheet(): BottomSheetDialogFragment {
        return RentDurationBottomSheet()
    }

    /**
     * Delegates to the shared mapper; HourlyPriceBridge calls the same mapper but declares its two
     * parameters in the opposite order.
     */
    override fun createHourlyPriceItem(
        data: HourlyPriceGroupData?,
        stringProvider: StringProvider
    ): ReceiptBookingCompletedUiModel.PriceGroup {
        return PriceSummaryMapper.buildPriceSummary(data, stringProvider)
    }

    override fun createFaceVerificationAnnouncementFragment(fromPage: String): Fragment {
        return FaceVerificationAnnouncementFragment.newInstance(fromPage)
    }

    override fun createBookingFragment(
        bookingId: String,
        bookingNum: String,
        mileage: Int,
        tripStatus: String,
        showIncompletePage: Boolean?,
        showSkippedPage: Boolean?,
        hasNotAck: Boolean?,
        hasPendingDamages: Boolean?
    ): Fragment {
        // bookingNum is passed fourth although it is this method's second parameter, because the
        // order must follow newInstance; mileage goes second. The built screen takes no
        // page flags, so they are not passed on.
        return GarlaNixFragment.newInstance(
            bookingId,
            mileage,
            tripStatus,
            bookingNum
        )
    }

    override fun createSavedLocationsFragment(
        typePage: String,
        locations: SavedLocations?
    ): Fragment {
        return AddSavedLocationsFragment.newInstance(typePage, locations)

    }

    /**
     * The declared return type is ChargingFragment itself rather than a bottom sheet type, and
     * isRoundTrip is handed on as shouldFetchChargingStatus.
     */
    override fun createCpoBottomSheet(
        bookingId: Int,
        provider: CpoProvider?,
        fromPage: String,
        isRoundTrip: Boolean
    ): ChargingFragment {
        // The second argument of newInstance keeps its default value
        return ChargingFragment.newInstance(
            bookingId,
            cpoProvider = provider,
            fromPage = fromPage,
            shouldFetchChargingStatus = isRoundTrip
        )

    }

    override fun createCompletedReceiptFragment(
        bookingDetail: BookingDetail,
        vehicleImage: String
    ): Fragment {
        // Builds the fragment directly rather than through a factory. Arguments go under the
        // literal keys BOOKING_DETAIL and VEHICLE_IMAGE, and createCancelledReceiptFragment and
        // ZendeskSessionBridge repeat them, so renaming a key means changing every copy.
        return ReceiptBookingCompletedFragment().apply {
            arguments = Bundle().apply {
                putSerializable("BOOKING_DETAIL", bookingDetail)
                putString("VEHICLE_IMAGE", vehicleImage)
            }
        }
    }

    override fun createCancelledReceiptFragment(
        bookingDetail: BookingDetail,
        vehicleImage: String
    ): Fragment {
        // Same Bundle layout as the completed receipt; only the fragment class differs.
        return ReceiptBookingCancelledFragment().apply {
            arguments = Bundle().apply {
                putSerializable("BOOKING_DETAIL", bookingDetail)
                putString("VEHICLE_IMAGE", vehicleImage)

            }
        }
    }

    /**
     * Fixed key string returned to callers; nothing else in this class reads it.
     */
    override fun getBookingPayloadKey(): String {
        return "booking-payload"
    }

    override fun getBookingDetailScreenName(): String {
        return "view-booking-detail"
    }

    override fun createTransactionDetailFragment(bookingId: Int?): Fragment {
        return TransactionDetailFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "PAYMENT_DETAIL_FROM",
                    "RENT_FRAGMENT"
                )
                // A null id is stored as 0 because putInt takes a primitive.
                // MainFragmentBridge.createRentPaymentFragment builds the same Bundle from a
                // non-null id.
                putInt("BOOKING_ID", bookingId ?: 0)
            }
        }
    }

    override fun createTerminalFragment(
        bookingId: String,
        fragID: Int,
        bookingNo: String,
        terminalId: String,
        slideUp: Boolean,
        isCleanlinessDone: Boolean,
        showPendingDamage: Boolean,
        onBackPressedCallback: Boolean
    ): Fragment {
        // All eight arguments pass through unchanged and in their declared order.
        return CalmeTorChecklistFragment.newInstance(
            bookingId,
            fragID,
            bookingNo,
            terminalId,
            slideUp,
            isCleanlinessDone,
            showPendingDamage,
            onBackPressedCallback
        )
    }

    override fun createEvChargerReminderFragment(bookingId: Int, bookingNo: String): Fragment {
        return EvChargerReminderFragment.newInstance(bookingId, bookingNo)
    }

    override fun createCleanlinessDamageFragment(
        bookingId: String,
        calledFrom: String,
        issueId: String
    ): Fragment {
        return CleanlinessSelectDamageFragment.newInstance(bookingId, calledFrom, issueId)
    }

    override fun createDateRangeFragment(
        modelId: Int,
        startDate: String,
        endDate: String,
        bookingNo: String,
        optionId: Int,
        getAvailabilitySelectedDate: Int,
        onDateChanged: (Any?, Any?) -> Unit,
        discountName: String
    ): Fragment {
        // The seventh argument is fixed at false here, whereas
        // MainFragmentBridge.createRentalDateFragment passes true with empty booking values.
        // newInstance does not take the callback; it is attached to the returned instance
        // afterwards through apply.
        return CarAvailabilityFragment.newInstance(
            modelId,
            startDate,
            endDate,
            bookingNo,
            optionId,
            getAvailabilitySelectedDate,
            false,
            discountName
        ).apply {
            setDateChangeListener(onDateChanged)
        }
    }

    override fun createReportIssueFragment(bookingId: String): Fragment {
        return ReportIssueNewFragment.newInstance(bookingId)
    }

    override fun createReportingGuideFragment(
        bookingId: String,
        bookingNum: String,
        isModerate: Int
    ): Fragment {
        // The built guide takes its sides, booking and first-report flag in these positions;
        // isModerate is an Int, and 1 is the flag set.
        return ReportingGuideFragment.newInstance(bookingId, bookingNum, isModerate == 1)

    }
}
