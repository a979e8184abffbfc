/*
 * Adapts a position callback to open the delete dialog for that index within the fragment's other
 * damages, tagged "Others".
 */
package app.reportissue

private class OthersSelectionHandler(private val fragment: DriveDamageFragment) :
    (Int) -> Unit {
    override fun invoke(p: Int) {
        DriveDamageFragment.showDeleteDialogStatic(
            fragment,
            DriveDamageFragment.getOthersDamages(fragment),
            p,
            "Others"
        )
    }
}
