/*
 * Adapts a position callback to open the delete dialog for that index within the fragment's
 * headlight damages, tagged "Headlights".
 */
package app.reportissue

private class HeadlightsSelectionHandler(private val fragment: DriveDamageFragment) :
    (Int) -> Unit {
    override fun invoke(p: Int) {
        DriveDamageFragment.showDeleteDialogStatic(
            fragment,
            DriveDamageFragment.getHeadlightDamages(fragment),
            p,
            "Headlights"
        )
    }
}
