/*
 * Builds one button for each entry of DAMAGE_TYPES inside llDamageTypes. A tap pushes
 * CameraFragment with "exterior", that damage type and the booking id. The back icon pops this
 * screen. The screen keeps no state of its own and only builds buttons and navigates.
 */
package app.issue

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.reportissue.ReportBaseFragment
import app.ui2.BaseViewModel
import app.userissue.CameraFragment
import dagger.hilt.android.AndroidEntryPoint
import reportissue.LayoutIds
import sg.bravetor.booking.R

/**
 * Exterior damage by type: the user picks the kind of damage and photographs it; the camera uploads
 * each photo as an exterior report of the booking.
 */
@AndroidEntryPoint(ReportBaseFragment::class)
class SelectDamageExteriorFragment : Hilt_SelectDamageExteriorFragment(LayoutIds.fragment_select_damage_exterior) {

    override fun provideViewModel(): BaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing BOOKING_ID becomes an empty string instead of an error, and the empty string
        // is passed on to the camera.
        val bookingId = requireArguments().getString("BOOKING_ID").orEmpty()
        val types = view.findViewById<LinearLayout>(R.id.llDamageTypes)
        // Buttons are added each time the view is created. Each label is the DAMAGE_TYPES string
        // as it stands, and the same string goes to the camera as the damage type, e.g. a tap on
        // "Dent" passes "Dent".
        DAMAGE_TYPES.forEach { type ->
            types.addView(Button(requireContext()).apply {
                text = type
                setOnClickListener { navigator().pushFragment(CameraFragment.newInstance("", "exterior", type, bookingId)) }
            })
        }
        view.findViewById<View>(R.id.ivBack).setOnClickListener { navigator().popFragment() }
    }

    companion object {
        private val DAMAGE_TYPES = listOf("Scratch", "Dent", "Crack", "Missing", "Detach", "Others")

        /**
         * Both values go into the arguments bundle, so they come back after the fragment is
         * recreated.
         */
        fun newInstance(bookingId: String, uuid: String) = SelectDamageExteriorFragment().apply {
            arguments = bundleOf("BOOKING_ID" to bookingId, "ISSUE_ID" to uuid)
        }
    }
}
