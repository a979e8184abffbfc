/*
 * Base for the charging screen's fragments, generic over the event type E. A subclass supplies the
 * view model through provideViewModel and handles events in onEvent, and this base routes the
 * inherited getViewModel and renderEvent hooks to those two members. buildDialog gives the
 * subclass a shorter way to call the shared AlertDialogManager.
 */
package app.charging

import androidx.annotation.LayoutRes
import app.charging.error.ChargingErrorFragment
import app.dialog5.AlertDialogManager
import app.ui2.BaseViewModel

/**
 * The charging screen's base: its view model, its states and its dialogs with up to three actions;
 * ChargingFragment's Hilt base (Hilt_ChargingFragment) extends it.
 */
abstract class ChargingBaseFragment<E : Any>(@LayoutRes contentLayoutId: Int) :
    ChargingErrorFragment<ChargingViewModel, E>(contentLayoutId) {

    abstract fun provideViewModel(): ChargingViewModel

    abstract fun onEvent(event: E)

    /**
     * Calls provideViewModel on each request, so whether the same instance comes back depends on
     * the subclass.
     */
    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: E) = onEvent(event)

    /**
     * The arguments go to AlertDialogManager by position, so their order must match its parameter
     * list. The eight slots this method doesn't take are always filled with fixed values: null for
     * both link actions and for the notes and grey box text, and false for the other flags.
     */
    fun buildDialog(
        titleText: String,
        subtitleText: String,
        iconRes: Int? = null,
        cancelable: Boolean = false,
        positiveAction: Pair<String, () -> Unit>,
        positiveOptionalAction: Pair<String, () -> Unit>? = null,
        negativeAction: Pair<String, () -> Unit>? = null,
        centered: Boolean = false,
        showLogo: Boolean = true,
    ) = AlertDialogManager.instance.buildDialog(
        titleText, subtitleText, iconRes, cancelable, positiveAction, positiveOptionalAction, negativeAction, null, null,
        centered, false, null, null, false, false, false, false, showLogo,
    )
}
