/*
 * Function object that shows the fragment's infoMessage string through AppLogger.showMessage each
 * time it is invoked.
 */
package app.rent

import app.carpark.state.StringRes
import app.logging.AppLogger

internal class ShowHelpMessageLambda(private val fragment: RentFragment) : Function0<Unit> {
    override fun invoke() {
        AppLogger.showMessage(fragment.getString(StringRes.infoMessage))
    }
}
