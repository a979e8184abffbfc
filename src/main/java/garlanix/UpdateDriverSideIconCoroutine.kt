/*
 * Shows progress and saves value 2 under the driver-side key, which is EndTrip-prefixed only in
 * "postTrip" status. It then refreshes the driver-side icon and rechecks the form state.
 */
package garlanix

import app.binding3.GroupBinding

suspend fun GarlaNixFragment.updateDriverSideIconCoroutine(binding: GroupBinding) {
    getViewModelOf(this).showInProgress()

    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.DriverSide", 2)
    } else {
        getViewModelOf(this).saveInspectionValue("EndTrip.ReportDamage.ivRadioBtn.DriverSide", 2)
    }

    // A null driverSideState is treated as 0, and driverSideCount becomes the state count.
    this.updateCarIconStateOf(
        carIconState = getViewModelOf(this).driverSideState.value ?: 0,
        stateCount = getViewModelOf(this).driverSideCount,
        imageView = binding.imageView,
        radioGroup = binding.radioGroup,
    )

    // Called after the save and the icon refresh.
    getViewModelOf(this).checkFormState()
}
