/*
 * Implements BookProxy as a factory that gives the booking module map helpers, fragments and
 * dialogs from other app modules, so callers depend only on the interface. Some screens get their
 * inputs through a newInstance or Factory helper, others through an arguments Bundle filled here.
 * Screens that report back through callbacks get their listeners set on the instance before it is
 * returned. The class has no fields, so nothing is cached between calls.
 */
package app.booking.bridge

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import booking.detail.BookingDetailFragment
import proxy.BookProxy
import app.login.LoginFragment
import app.login.PhoneInputFragment
import app.map.GoogleMapHelper
import app.navigation2.FragmentNavigator
import app.announcement.FaceVerifyFragment
import app.faceverify.IxrerexIdVerifyFragment
import app.favourites.addlocation.AddSavedLocationsFragment
import app.verification.IxrerexVerificationFragment
import account.payment.state.TransactionDetailFragment
import com.google.android.gms.maps.GoogleMap
import javax.inject.Inject
import dialog.MyPaymentCardFragment
import dialog.PaymentMethodSource
import promo.active.dialog.ActivePromoListDialog
import registration.info.ReferralFragment
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload

/**
 * The empty injected constructor and lack of fields mean every instance behaves the same.
 */
class FragmentFactoryProxy @Inject constructor() : BookProxy {
    override fun setupMap(context: Context, googleMap: GoogleMap) {
        GoogleMapHelper.setupMap(context, googleMap)
    }

    override fun createMarkerIcon(context: Context): Bitmap {
        return GoogleMapHelper.createMarkerIcon(context)
    }

    override fun savedLocationFragment(typePage: String, locations: SavedLocations?): Fragment {
        return AddSavedLocationsFragment.newInstance(typePage,locations)
    }

    override fun myinfoVerifiedFragment(): Fragment {
        return ReferralFragment()
    }

    override fun manualVerifiedFragment(): Fragment {
        return IxrerexVerificationFragment()
    }

    override fun fullyVerifiedFragment(): Fragment {
        return IxrerexIdVerifyFragment()
    }

    override fun outstandingPaymentFragment(bookingId: Int): Fragment {
        val paymentFragment = TransactionDetailFragment()
        val args = Bundle()
        // The Bundle keys and the source value are plain string literals, so the source is always
        // "RENT_FRAGMENT" whichever screen calls this, and any rename must match wherever these
        // arguments are read.
        args.putString("PAYMENT_DETAIL_FROM", "RENT_FRAGMENT")
        args.putInt("BOOKING_ID", bookingId)
        // Arguments are attached before the fragment is returned, since Android refuses to set
        // them once a fragment is added and its state saved.
        paymentFragment.arguments = args
        return paymentFragment
    }

    override fun signInFragment(): Fragment {
        return LoginFragment()
    }

    override fun unverifiedFragment(): Fragment {
        return FaceVerifyFragment.newInstance(false)
    }

    override fun loginSheet(navigator: FragmentNavigator): DialogFragment {
        return PhoneInputFragment(navigator)
    }

    override fun bookingDetailFragment(bookingDetail: BookingDetail, bookingId: Int): Fragment {
        // The argument order is reversed here: newInstance takes bookingId first, then
        // bookingDetail.
        return BookingDetailFragment.newInstance(bookingId,bookingDetail)
    }

    override fun promoListDialog(
        vehicleId: Int,
        selectedStartDate: String,
        selectedEndDate: String,
        onPromoApply: (String?) -> Unit
    ): DialogFragment {
        val dialog = ActivePromoListDialog()
        val args = Bundle()
        // The dates go into the Bundle as the strings given, with no parsing or checking here.
        args.putInt("extra-vehicle-id", vehicleId)
        args.putString("extra-start-date", selectedStartDate)
        args.putString("extra-end-date", selectedEndDate)
        dialog.arguments = args
        // The promo callback is set on the instance rather than stored in the Bundle, since a
        // lambda cannot go into arguments.
        dialog.setOnPromoApply(onPromoApply)
        return dialog
    }

    override fun paymentDetailFragment(
        payload: CarDetailDeeplinkPayload?,
        selectedPaymentType: String,
        isInPromoPage: Boolean,
        paymentChanged: (PaymentMethod?) -> Unit,
        shouldGetPaymentMethod: (Boolean) -> Unit
    ): Fragment {
        // The source is always SELECT_PAYMENT whatever the caller, and selectedPaymentType is only
        // passed as the fallback payment type.
        val fragment = MyPaymentCardFragment.Factory.create(
            source = PaymentMethodSource.SELECT_PAYMENT,
            isInPromoPage = isInPromoPage,
            payload = payload,
            fallbackPaymentType = selectedPaymentType
        )
        // Both listeners are set before the fragment is returned, so the caller's callbacks are
        // attached before it can be shown.
        fragment.setPaymentChangedListener(paymentChanged)
        fragment.setShouldGetPaymentMethodListener(shouldGetPaymentMethod)
        return fragment
    }
}
