package booking.extend

import android.view.View
import app.databinding.FragmentCarAvailabilityBinding

/**
 * Binds an already inflated fragment view rather than inflating a new one.
 */
private object ViewBinder : (View) -> FragmentCarAvailabilityBinding {
    override fun invoke(p1: View): FragmentCarAvailabilityBinding = FragmentCarAvailabilityBinding.bind(p1)
}
