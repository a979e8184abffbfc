/*
 * Shows progress and saves value 2 under the back key, which is EndTrip-prefixed only when the
 * status is "postTrip". It then refreshes the back icon and radio group from the view model's back
 * state, and finally rechecks the form state.
 */
package garlanix

import app.binding3.GroupBinding

suspend fun GarlaNixFragment.updateBackIconCoroutine(binding: GroupBinding) {
    getViewModelOf(this).showInProgress()

    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue(
            "ReportDamage.ivRadioBtn.Back",
            2,
        )
    } else {
        getViewModelOf(this).saveInspectionValue(
            key = "EndTrip.ReportDamage.ivRadioBtn.Back",
            value = 2,
        )
    }

    // A null backState is treated as 0, and backCount is passed as the state count.
    this.updateCarIconStateOf(
        carIconState = getViewModelOf(this).backState.value ?: 0,
        stateCount = getViewModelOf(this).backCount,
        imageView = binding.imageView,
        radioGroup = binding.radioGroup,
    )

    // Called last, after both the save and the icon refresh.
    getViewModelOf(this).checkFormState()
}
