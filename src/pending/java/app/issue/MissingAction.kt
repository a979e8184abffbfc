/*
 * Click handler passing an item position to the fragment's chip selection for its missing section,
 * labelled "Missing".
 */
package app.issue

class MissingAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.onChipSelected(fragment.missingSection, position, "Missing")
    }
}
