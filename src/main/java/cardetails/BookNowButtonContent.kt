/*
 * Renders the collapsed bottom sheet from the current price details and hands it a
 * BookNowClickAction bound to this fragment; reading state.value here recomposes it when prices
 * change.
 */
package cardetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// Captures: fragment
@Composable
public fun CarDetailsFragment.BookNowButtonContent(state: State<PriceDetailsUiModel>)   {
    return FdBottomSheetCollapse(state.value, BookNowClickAction(fragment = this))
}
