/*
 * Gives the booking detail's views the names its screen code uses, as read-only extension
 * properties over the generic field names of MainBinding. Each getter returns the binding field on
 * every access and stores no view of its own, so these names stay valid only for as long as the
 * binding they are called on. No call order is needed. Only the types on the left-hand side are
 * visible to callers, so a button field exposed here as plain View must be cast to reach
 * button-only calls.
 */
package booking.detail

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.booking.ui.MainBinding
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

// The booking detail's views under the names the screen code uses, over the generated field
// names of the fragment_booking_detail binding (MainBinding).
internal val MainBinding.swipeRefresh: SwipeRefreshLayout get() = refreshLayout
internal val MainBinding.pgCarPhotos: ViewPager get() = pager
internal val MainBinding.diVehicleImages: DotsIndicator get() = dotsIndicator
internal val MainBinding.tvVehicleName: TextView get() = labelTwo
internal val MainBinding.tvPlateNumber: TextView get() = labelThree
internal val MainBinding.tvTotalPaidAmount: TextView get() = labelFive
internal val MainBinding.tvStartDate: TextView get() = labelSeven
internal val MainBinding.tvEndDate: TextView get() = labelEight
internal val MainBinding.tvDays: TextView get() = labelNine
internal val MainBinding.tvHours: TextView get() = labelTen
internal val MainBinding.tvMinutes: TextView get() = labelEleven
/**
 * This separator and llDays are separate views from the day, hour and minute labels, so their
 * visibility is set on its own.
 */
internal val MainBinding.tvDayHourSeparator: TextView get() = labelTwelve
internal val MainBinding.llDays: LinearLayout get() = sectionOne
internal val MainBinding.tvCarPickUpAddress2: TextView get() = labelThirteen
internal val MainBinding.tvParkingLot: TextView get() = labelFourteen
internal val MainBinding.tvCarPickUpAddress3: TextView get() = labelFifteen
internal val MainBinding.tvChargingLot: TextView get() = labelSixteen
/**
 * The divider is typed as plain View, so callers get only general view calls on it.
 */
internal val MainBinding.divider: View get() = overlayView
internal val MainBinding.btnDirections: MaterialButton get() = secondaryButton
internal val MainBinding.btnCopyBookingNo: ImageButton get() = closeButton
internal val MainBinding.clChargeReminder: ConstraintLayout get() = contentLayout
internal val MainBinding.status: TextView get() = labelSeventeen
internal val MainBinding.statusDescription: TextView get() = labelEighteen
internal val MainBinding.cta: MaterialButton get() = primaryButton
internal val MainBinding.inspectionReport: MaterialButton get() = confirmButton
internal val MainBinding.ibHeartBookingDetail: ImageView get() = imageTwo
internal val MainBinding.ibHeartPinkBookingDetail: ImageView get() = imageThree
internal val MainBinding.llPendingInspection: LinearLayout get() = sectionTwo
internal val MainBinding.tvBookingStatus: TextView get() = labelTwentyTwo

// Car controls, each shown by the binding's own flag.
internal val MainBinding.btnCancelBooking: View get() = cardOne        // isConfirmed
/**
 * These cards are typed as plain View, so callers can set visibility and click handling on them,
 * but card-specific calls would need a cast.
 */
internal val MainBinding.btnExtendBooking: View get() = cardFour       // showCancel: ongoing only
internal val MainBinding.btnConnect: View get() = cardThree            // canConnect
internal val MainBinding.btnHazard: View get() = cardFive              // showHazard
internal val MainBinding.btnLockUnlock: View get() = cardSix           // showLock
/**
 * This is the only car control typed as MaterialButton, so its text and icon can be set without a
 * cast.
 */
internal val MainBinding.btnEndSession: MaterialButton get() = actionButton // showEndSession
