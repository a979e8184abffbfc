package cardetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import resources.R

/* Compose Singleton Lambdas: Safe to share statically. */
internal object PriceDetailBottomSheetSingletons {

    /** Button label content. */
    val lambda1: @Composable RowScope.() -> Unit = {
                Text(
                    stringResource(R.string.price_detail_button_text),
                    style = MaterialTheme.typography.titleSmall
                )
            }

    /** Button label content. */
    val lambda2: @Composable RowScope.() -> Unit = { Text(
                stringResource(R.string.price_detail_button_text),
                style = MaterialTheme.typography.titleSmall
            ) }

    /**
     * Preview-only content: sample price details and a no-op callback.
     */
    val lambda3: @Composable () -> Unit = {
        FdBottomSheetCollapse(
            previewPriceDetails,
            { }
        )
    }

    /**
     * Screen variant with sample data; both callbacks are no-ops, so taps change nothing.
     */
    val lambda4: @Composable () -> Unit = { PriceDetailScreen(
        previewPriceDetails,
        { },
        { }
    ) }

}
