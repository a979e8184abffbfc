/*
 * Function object that forwards each call to the fragment's onActionClicked.
 */
package app.rent

internal class PrimaryActionLambda(private val fragment: RentFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onActionClicked()
    }
}
