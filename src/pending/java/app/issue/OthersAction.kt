/*
 * Unlike the other section actions, sends the position straight to the view model with the
 * fragment's others damage type, bypassing onChipSelected.
 */
package app.issue

class OthersAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.damageViewModel.onDamageSelected(fragment.othersDamageType, position, "Others")
    }
}
