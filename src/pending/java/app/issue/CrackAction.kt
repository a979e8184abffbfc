/*
 * Click handler passing an item position to the fragment's chip selection for its crack section,
 * labelled "Crack".
 */
package app.issue

class CrackAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.onChipSelected(fragment.crackSection, position, "Crack")
    }
}
