/*
 * Builds the date picker, duration picker and car-park search screen for FragmentFactory. The two
 * pickers are created through newInstance and then given the caller's callback on the returned
 * instance.
 */
package app.booking.bridge

import androidx.fragment.app.Fragment
import app.carpark.state.SearchFragment
import app.factory.FragmentFactory
import app.rent.ChooseRentalStartDateBottomSheet
import app.rent.RentDurationBottomSheet

class FragmentFactoryBridge : FragmentFactory {
    
    override fun createDatePicker(
        onDateChanged: (Any?) -> Unit,
        selectedDate: String?
    ): ChooseRentalStartDateBottomSheet {
        // A null selectedDate is passed on as null; the listener is set after construction, not
        // through arguments.
        return ChooseRentalStartDateBottomSheet.newInstance(selectedDate).apply {
            setOnDateChangedListener(onDateChanged)
        }
    }
    
    override fun createDurationPicker(
        duration: Double,
        label: String?,
        isMoped: Boolean?,
        onDurationChanged: (Any?, Any?) -> Unit
    ): RentDurationBottomSheet {
        return RentDurationBottomSheet.newInstance(duration, label).apply {
            setOnDateChangedListener(onDurationChanged)
        }
    }

    override fun createCarParkSearchFragment(): Fragment {
        return SearchFragment()
    }
}
