/*
 * Lets the booking detail binding be passed as a plain function from a root View to its binding,
 * with invoke forwarding to bind.
 */
package booking.detail

import android.view.View
import sg.bravetor.trip_management.databinding.FragmentBookingDetailBinding

internal object BookingDetailBindingFunction : (View) -> FragmentBookingDetailBinding {
    fun bind(view: View): FragmentBookingDetailBinding {
        return FragmentBookingDetailBinding.bind(view);
    }

    override fun invoke(view: View): FragmentBookingDetailBinding {
        return bind(view);
    }
}
