/*
 * Lays out the active promo tab as a coupon list that fills the available height, with a centered
 * footer line below it. The view model, tab type, promo attribute and click callback pass straight
 * through to PromoCouponList. This screen adds only the vertical layout, the 16dp spacing and the
 * footer text. The caller's modifier applies to the outer column only, while the children build
 * their own.
 */
package promo.active

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.promo.PromoAttribute
import app.jalbeto.PromoCouponList
import app.jalbeto.JalbeToViewModel
import hilt.fragment.StringIds
import hilt.fragment.TabType
import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

@Composable
fun ActivePromoScreen(
    promoListViewModel: JalbeToViewModel,
    activePromoStatus: TabType,
    promoAttribute: PromoAttribute,
    modifier: Modifier = Modifier,
    onClick: (PromoUiState) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        PromoCouponList(
            promoListViewModel = promoListViewModel,
            activePromoStatus = activePromoStatus,
            promoAttribute = promoAttribute,
            modifier = Modifier.weight(1f),
            onClick = onClick
        )
        // Footer text shown below the coupon list
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(StringIds.promoListFooter),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
