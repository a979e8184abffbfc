/*
 * Draws one tab's promo code list with pull-to-refresh, driven by state flows read from
 * JalbeToViewModel. promoEvent decides whether a refresh is shown as running, and hasCodes picks
 * between the list and a placeholder text. promoCodes or placeholderMessage then supply the
 * content. A pull in either branch launches fetchPromoCodes for the current tab in a coroutine
 * tied to this composition, and each row's click goes straight to onClick.
 */
package app.jalbeto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.promo.CouponRow
import app.designsystem.promo.PromoAttribute
import hilt.fragment.PromoEvent
import hilt.fragment.TabType
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PromoCouponList(
    promoListViewModel: JalbeToViewModel,
    activePromoStatus: TabType,
    promoAttribute: PromoAttribute,
    modifier: Modifier = Modifier,
    onClick: (PromoUiState) -> Unit
) {

    val promoEvent = promoListViewModel.promoEvent.collectAsState()
    // Only the Loading event counts as refreshing; any other event value hides the indicator.
    val isRefreshing = promoEvent.value == PromoEvent.Loading
    val scope = rememberCoroutineScope()

    val pullRefreshState = rememberPullRefreshState(isRefreshing, {
        // rememberCoroutineScope ties this coroutine to the composition, so leaving composition
        // cancels a fetch still in progress.
        scope.launch {
            promoListViewModel.fetchPromoCodes(activePromoStatus, true)
        }
    })
    val hasPromo = promoListViewModel.hasCodes.collectAsState()

    // Because hasCodes is compared with true, both null and false fall through to the placeholder.
    if (hasPromo.value == true) {
        Box(
            modifier = modifier
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.Center
        ) {
            // Collected inside the Box, so the list flow is read only while codes exist.
            val activePromoList = promoListViewModel.promoCodes.collectAsState()

            LazyColumn(
                modifier = Modifier.testTag(
                    "promo_code_view.list_container"
                )
            ) {
                // No key is given, so rows are identified by their position in the list.
                items(activePromoList.value) { item: PromoUiState ->
                    CouponRow(promoCodeItem = item, promoAttribute, onClick)
                }
            }

            PullRefreshIndicator(
                isRefreshing, pullRefreshState,
                Modifier.wrapContentSize().align(Alignment.TopCenter)
            )
        }
    } else {
        // This branch draws no PullRefreshIndicator, so a pull starts a fetch without a visible
        // spinner.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .semantics(mergeDescendants = false) {
                    // Accessibility services read the column's children as one group before moving
                    // on, and mergeDescendants = false leaves each child separately focusable.
                    isTraversalGroup = true
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The placeholder text is the current value of the placeholderMessage state.
            val promoListPlaceHolder = promoListViewModel.placeholderMessage.collectAsState()
            Text(
                text = promoListPlaceHolder.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .pullRefresh(pullRefreshState)
                    .testTag("active_booking_view.place_holder_list"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

        }

    }
}
