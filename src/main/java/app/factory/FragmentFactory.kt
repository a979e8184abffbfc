package app.factory

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Screens of the search area that other areas open without depending on it: the rental start-date
 * sheet, the rental duration sheet and the car-park search screen (app.booking.bridge.FragmentFactoryBridge).
 */
interface FragmentFactory {

    fun createDatePicker(onDateChanged: (Any?) -> Unit, selectedDate: String?): DialogFragment

    fun createDurationPicker(
        duration: Double,
        label: String?,
        isMoped: Boolean?,
        onDurationChanged: (Any?, Any?) -> Unit
    ): DialogFragment

    fun createCarParkSearchFragment(): Fragment
}
