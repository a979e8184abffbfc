/*
 * Builds a ReportDuplicatePayload from the activity's current profile aggregator and hands it to
 * the activity's duplicate report sink when invoked.
 */
package sg.bravetor.booking.entry.main

import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload

internal class DuplicateReportAction(private val activity: MainActivity): () -> Unit {
    /**
     * profileAggregatorOf() is called once per field; if it returns null, countryCode falls back
     * to 0 and each string field becomes the text "null", because toString() on a null receiver
     * yields that.
     */
    override fun invoke() = activity.duplicateReportSinkOf()
        .reportDuplicate(
            ReportDuplicatePayload(
                countryCode = activity.profileAggregatorOf()?.countryCode ?: 0,
                drivingLicenceNumber = activity.profileAggregatorOf()?.drivingLicenceNumber.toString(),
                email = activity.profileAggregatorOf()?.email.toString(),
                fullName = activity.profileAggregatorOf()?.fullName.toString(),
                phoneNumber = activity.profileAggregatorOf()?.phoneNumber.toString(),
                preferredName = activity.profileAggregatorOf()?.preferredName.toString()
            )
        )
}
