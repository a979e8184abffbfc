/*
 * Adapts a position callback to open the delete dialog for that index within the fragment's
 * dashboard damages, tagged "Dashboard".
 */
package app.reportissue

private class DashboardSelectionHandler(private val fragment: DriveDamageFragment) :
    (Int) -> Unit {
    override fun invoke(p: Int) {
        DriveDamageFragment.showDeleteDialogStatic(
            fragment,
            DriveDamageFragment.getDashboardDamages(fragment),
            p,
            "Dashboard"
        )
    }
}
