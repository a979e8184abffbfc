/*
 * Applies each emitted booking detail to the detail screen. The status is logged and handed to the
 * fragment first, then the matching branch sets the status title, description and colours through
 * the fragment's binding. Canceled and completed bookings share the closed description and differ
 * in tints and hidden views. Confirmed and ongoing share the open description, and only the
 * ongoing branch can open the inspection report dialog. A null detail, or any other status, leaves
 * the views as the previous emission set them.
 */
package booking.detail

import android.view.View
import androidx.core.content.ContextCompat
import app.logging.Logger2
import ig.R
import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus

/**
 * Every branch calls requireContext, which throws if the fragment is not attached, so emissions
 * must arrive while the fragment is attached and its binding is live.
 */
internal class BookingDetailCollector(private val fragment: BookingDetailFragment) : FlowCollector<BookingDetail?> {
    override suspend fun emit(detail: BookingDetail?) {
        Logger2.log("booking status - status in collectBookingDetail ${detail?.status}")
        // This runs before the branch, so a null detail still stores a null status on the
        // fragment.
        fragment.setBookingStatus(detail?.status)

        // A null detail makes the subject null, which falls through to the empty else branch.
        when (detail?.status) {
            BookingStatus.CANCELED -> {
                // Only this branch touches the two heart buttons, and nothing in this collector
                // shows them again.
                fragment.binding.ibHeartBookingDetail.visibility = View.GONE
                fragment.binding.ibHeartPinkBookingDetail.visibility = View.GONE
                fragment.binding.llPendingInspection.visibility = View.GONE

                fragment.binding.status.text = fragment.getString(R.string.booking_status_title)
                fragment.binding.statusDescription.text = fragment.getString(R.string.closed_booking_description)

                // Canceled uses its own cta background with cta_text, while completed pairs its
                // background with accent_text.
                fragment.binding.cta.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.canceled_cta_background
                    )
                )
                fragment.binding.inspectionReport.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.secondary_background
                    )
                )
                fragment.binding.cta.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.cta_text
                    )
                )
            }
            BookingStatus.COMPLETED -> {
                fragment.binding.llPendingInspection.visibility = View.GONE

                fragment.binding.status.text = fragment.getString(R.string.booking_status_title)
                fragment.binding.statusDescription.text = fragment.getString(R.string.closed_booking_description)

                fragment.binding.cta.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.completed_cta_background
                    )
                )
                fragment.binding.inspectionReport.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.secondary_background
                    )
                )
                fragment.binding.cta.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.accent_text
                    )
                )
            }
            BookingStatus.CONFIRMED -> {
                getViewModelOf(fragment).readBookingEnded()

                fragment.binding.status.text = fragment.getString(R.string.booking_status_title)
                fragment.binding.statusDescription.text = fragment.getString(R.string.open_booking_description)

                fragment.binding.inspectionReport.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.secondary_background
                    )
                )
                fragment.binding.cta.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.cta_text
                    )
                )

                fragment.updateButtonColors(
                    R.color.secondary_background,
                    R.color.cta_text,
                )

                // This comes after updateButtonColors, so it is the last tint this branch sets on
                // the cta.
                fragment.binding.cta.background.setTint(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.confirmed_cta_background
                    )
                )
            }
            BookingStatus.ONGOING -> {
                // This is read first so the dialog check below can skip a booking that has already
                // ended.
                val isBookingEnded = getViewModelOf(fragment).readBookingEnded()

                // The inspection link's mark (BookingDetailDeeplinkHandler, ispendingreport=1); deepLinkFlow
                // is the car park's condo name, never filled here
                val deepLink = getViewModelOf(fragment).readPendingDeepLink().orEmpty()
                // An absent link becomes an empty string, so an empty description is stored.
                fragment.setBookingDescription(deepLink)

                // The check reads the description back from the fragment. For example, a stored ""
                // skips the dialog, and a non-empty link with isBookingEnded false opens it.
                if (fragment.getBookingDescription().isNotEmpty() && !isBookingEnded) {
                    getViewModelOf(fragment).readPendingDeepLink()
                    fragment.showInspectionReportDialog()
                }

                fragment.binding.status.text = fragment.getString(R.string.ongoing_booking_status_title)
                fragment.binding.statusDescription.text = fragment.getString(R.string.open_booking_description)

                // Unlike the other branches, this one sets no direct cta tint or text colour, so
                // both come only from this call.
                fragment.updateButtonColors(
                    R.color.ongoing_background,
                    R.color.accent_text,
                )
            }
            else -> {}
        }
    }
}
