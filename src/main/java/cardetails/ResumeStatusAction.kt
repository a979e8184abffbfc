/*
 * Book-now action that StatusCollector picks when no blocking profile status applies; it shows the
 * confirm-booking dialog.
 */
package cardetails

open class ResumeStatusAction(fragment: CarDetailsFragment): Function0<Unit> {
    private val fragment: CarDetailsFragment = fragment

    override operator fun invoke() {
        fragment.showConfirmBookingDialog()
    }
}
