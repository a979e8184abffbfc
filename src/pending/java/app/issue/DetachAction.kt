/*
 * Click handler passing an item position to the fragment's chip selection for its detach section,
 * labelled "Detach".
 */
package app.issue

class DetachAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.onChipSelected(fragment.detachSection, position, "Detach")
    }
}
