/*
 * Same as the primary action object: each invoke calls the fragment's onActionClicked.
 */
package app.rent

internal class SecondaryActionLambda(private val fragment: RentFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onActionClicked()
    }
}
