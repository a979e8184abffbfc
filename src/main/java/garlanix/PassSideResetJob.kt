/*
 * Stores passenger-side inspection value 1 under the postTrip or regular key, then opens the
 * passenger-side damage report.
 */
package garlanix

suspend fun submitPassengerSideJob(fragment: GarlaNixFragment) {
        if (fragment.viewModelOf().getTripStatus() == "postTrip") {
            fragment.viewModelOf().saveInspectionValue("EndTrip.ReportDamage.ivRadioBtn.PassSide", 1)
        } else {
            fragment.viewModelOf().saveInspectionValue("ReportDamage.ivRadioBtn.PassSide", 1)
        }
        fragment.openDamageReportOf("passengerSide")

}
