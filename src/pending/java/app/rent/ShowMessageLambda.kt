/*
 * When invoked, it looks up the fragment's infoMessage string and passes it to
 * AppLogger.showMessage.
 */
package app.rent

import app.carpark.state.StringRes
import app.logging.AppLogger

internal class ShowMessageLambda(private val fragment: RentFragment) : Function0<Unit> {
    override fun invoke() {
        AppLogger.showMessage(fragment.getString(StringRes.infoMessage))
    }
}
