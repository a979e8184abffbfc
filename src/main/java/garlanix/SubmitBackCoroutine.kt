/*
 * Saves value 1 under the back key, prefixed with EndTrip only in "postTrip" status, then opens
 * the back report.
 */
package garlanix

suspend fun GarlaNixFragment.submitBackCoroutine() {
    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.Back", 1)
    } else {
        getViewModelOf(this).saveInspectionValue("EndTrip.ReportDamage.ivRadioBtn.Back", 1)
    }
    this.openDamageReport("Back")
}
