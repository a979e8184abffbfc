/*
 * Serves CarParkSearchProxy by opening the live-chat session, launching URLs in custom tabs,
 * building the screens the main flow navigates to and showing messages through MainActivity. Most
 * methods build one fragment through a no-argument constructor, a companion factory or a Bundle
 * filled under literal keys. Several mirror BookingNavigationBridge but use fixed values where
 * that class takes parameters, such as the rent page name and the availability flag. Only
 * initZendeskSession suspends, and it logs LiveChatException instead of rethrowing it.
 */
package app.booking.bridge

import android.content.Context
import androidx.fragment.app.Fragment
import app.announcement.FaceVerificationAnnouncementFragment
import app.announcement.FaceVerifyFragment
import booking.detail.BookingDetailFragment
import booking.extend.CarAvailabilityFragment
import app.carpark.state.CarParkSearchProxy
import cardetails.CarDetailsFragment
import app.ext.findActivity
import app.faceverify.IxrerexIdVerifyFragment
import app.livechat.LiveChatManager
import app.login.LoginFragment
import app.logging.Logger2
import app.notifications.NotificationFragment
import app.util.CustomTabsLauncher
import app.verification.IxrerexVerificationFragment
import app.favourites.addlocation.AddSavedLocationsFragment
import registration.info.ReferralFragment
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.livechat.LiveChatException
import sg.bravetor.domain.models.account.SavedLocations

class MainFragmentBridge : CarParkSearchProxy {

    /**
     * A failed connect is logged and ignored, so callers cannot tell it apart from success; other
     * exceptions propagate.
     */
    override suspend fun initZendeskSession() {
        try {
            LiveChatManager.getInstance().connect()
        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }
    }

    override fun openUrl(context: Context, url: String) {
        CustomTabsLauncher.openUrl(context, url)
    }

    override fun createSavedLocationsFragment(typePage: String, savedLocation: SavedLocations): Fragment {
        return AddSavedLocationsFragment.Factory.newInstance(typePage, savedLocation)

    }

    override fun createReferralFragment(): Fragment {
        return ReferralFragment()
    }

    override fun createIxrerexVerificationFragment(): Fragment {
        return IxrerexVerificationFragment()
    }

    override fun createIxrerexIdVerifyFragment(): Fragment {
        return IxrerexIdVerifyFragment()

    }

    override fun createNotificationFragment(): Fragment {
        return NotificationFragment()
    }

    override fun createCarDetailsFragment(
        vehicleId: Int,
        startDate: String,
        endDate: String,
        promoCode: String
    ): CarDetailsFragment {
        return CarDetailsFragment.FACTORY.newInstance(vehicleId, startDate, endDate, promoCode)
    }

    override fun createRentalDateFragment(
        modelId: Int,
        startDate: String,
        endDate: String
    ): Fragment {
        // Opens the availability screen without a booking: an empty booking number, 0 for option
        // and selected date, and the seventh flag true, which
        // BookingNavigationBridge.createDateRangeFragment sets to false.
        return CarAvailabilityFragment.newInstance(
            modelId,
            startDate,
            endDate,
            "",
            0,
            0,
            true
        )
    }

    override fun createRentPaymentFragment(bookingId: Int): Fragment {
        // Same Bundle as BookingNavigationBridge.createTransactionDetailFragment, but the id is
        // non-null, so no fallback to 0 is needed.
        return account.payment.state.TransactionDetailFragment().apply {
            arguments = android.os.Bundle().apply {
                putString(
                    "PAYMENT_DETAIL_FROM",
                    "RENT_FRAGMENT"
                )
                putInt("BOOKING_ID", bookingId)
            }
        }
    }

    override fun createFaceVerificationAnnouncementFragment(): Fragment {
        // The page name is fixed to the same RENT_FRAGMENT string used as PAYMENT_DETAIL_FROM
        // above.
        return FaceVerificationAnnouncementFragment.newInstance("RENT_FRAGMENT")
    }

    override fun createBookingFragment(bookingId: Int): Fragment {
        return BookingDetailFragment.newInstance(bookingId)
    }

    override fun createLoginFragment(): Fragment {
        return LoginFragment.newInstance()
    }

    override fun createFaceVerifyFragmentNotFromBookingDetail(): Fragment {
        // Passes false to newInstance, whereas createFaceVerifyFragment uses the no-argument
        // constructor. The two fragments can therefore start with different arguments.
        return FaceVerifyFragment.newInstance(false)
    }

    override fun createFaceVerifyFragment(): Fragment {
        return FaceVerifyFragment()
    }

    /**
     * The context must resolve to a MainActivity; any other activity, or none, makes the cast
     * throw.
     */
    override fun showMessage(context: Context, message: String, duration: Int) {
        (findActivity(context) as MainActivity).showMessage(message, duration)
    }

}
