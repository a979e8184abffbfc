/*
 * Click handler passing an item position to the fragment's chip selection for its dent section,
 * labelled "Dent".
 */
package app.issue

class DentAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.onChipSelected(fragment.dentSection, position, "Dent")
    }
}
