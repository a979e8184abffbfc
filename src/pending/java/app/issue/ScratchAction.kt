/*
 * Click handler passing an item position to the fragment's chip selection for its scratch section,
 * labelled "Scratch".
 */
package app.issue

class ScratchAction(
    private val fragment: SelectDamageExteriorFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.onChipSelected(fragment.scratchSection, position, "Scratch")
    }
}
