/*
 * Adapts a position callback to open the delete dialog for that index within the fragment's wiper
 * damages, tagged "Wiper".
 */
package app.reportissue

private class WiperSelectionHandler(private val fragment: DriveDamageFragment) :
    (Int) -> Unit {
    override fun invoke(p: Int) {
        DriveDamageFragment.showDeleteDialogStatic(
            fragment,
            DriveDamageFragment.getWiperDamages(fragment),
            p,
            "Wiper"
        )
    }
}
