/*
 * Shows progress and saves value 2 under the front key, which is EndTrip-prefixed only when the
 * status is "postTrip". It then refreshes the front icon and radio group from frontState and
 * frontCount, and rechecks the form state, logging each step verbosely.
 */
package garlanix

import app.binding3.GroupBinding
import app.logging.Logger2

suspend fun GarlaNixFragment.updateFrontIconCoroutine(binding: GroupBinding) {
    Logger2.verbose("Submit later selected for front side")
    getViewModelOf(this).showInProgress()

    // Logs the status that selects the key below.
    Logger2.verbose("Booking trip status is " + getViewModelOf(this).tripStatus)
    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue(
            "ReportDamage.ivRadioBtn.Front",
            2,
        )
    } else {
        getViewModelOf(this).saveInspectionValue(
            key = "EndTrip.ReportDamage.ivRadioBtn.Front",
            value = 2,
        )
    }

    Logger2.verbose("Updating icon")
    // A null frontState is treated as 0, and frontCount is passed as the state count.
    this.updateCarIconStateOf(
        carIconState = getViewModelOf(this).frontState.value ?: 0,
        stateCount = getViewModelOf(this).frontCount,
        imageView = binding.imageView,
        radioGroup = binding.radioGroup,
    )

    Logger2.verbose("checking for button enabled status")
    // Runs last, after the save and the icon refresh.
    getViewModelOf(this).checkFormState()
}
