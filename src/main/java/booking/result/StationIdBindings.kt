/*
 * Holds a check hook that EnterStationFragment calls with its binding.
 */
package booking.result

import sg.bravetor.refueling.databinding.FragmentEnterStationBinding

fun check(binding: FragmentEnterStationBinding) {
    // Currently a no-op.
}
