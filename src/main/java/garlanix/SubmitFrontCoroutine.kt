/*
 * Saves value 1 under the front key, prefixed with EndTrip only in "postTrip" status, then opens
 * the front report.
 */
package garlanix

suspend fun GarlaNixFragment.submitFrontCoroutine() {
    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.Front", 1)
    } else {
        getViewModelOf(this).saveInspectionValue("EndTrip.ReportDamage.ivRadioBtn.Front", 1)
    }
    this.openDamageReport("Front")
}
