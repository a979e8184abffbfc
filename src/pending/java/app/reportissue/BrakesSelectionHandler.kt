/*
 * Adapts a position callback to open the delete dialog for that index within the fragment's brakes
 * damages, tagged "Brakes".
 */
package app.reportissue

private class BrakesSelectionHandler(private val fragment: DriveDamageFragment) :
    (Int) -> Unit {
    override fun invoke(p: Int) {
        DriveDamageFragment.showDeleteDialogStatic(
            fragment,
            DriveDamageFragment.getBrakesDamages(fragment),
            p,
            "Brakes"
        )
    }
}
