package cardetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import h0.D_2
import resources.R

/* Compose Singleton Lambdas: Safe to share statically. */
internal object PriceDetailBottomSheetSingletons {

    /** Button label content. */
    val lambda1: @Composable D_2.() -> Unit = {
                Text(
                    stringResource(R.string.price_detail_button_text),
                    style = MaterialTheme.typography.o()
                )
            }

    /** Button label content. */
    val lambda2: @Composable D_2.() -> Unit = { Text(
                stringResource(R.string.price_detail_button_text),
                style = MaterialTheme.typography.o()
            ) }

    /**
     * Preview-only content: sample price details and a no-op callback.
     */
    val lambda3: @Composable () -> Unit = {
        PriceDetailBottomSheet(
            previewPriceDetails(),
            { }
        )
    }

    /**
     * Screen variant with sample data; both callbacks are no-ops, so taps change nothing.
     */
    val lambda4: @Composable () -> Unit = { PriceDetailScreen(
        previewPriceDetails(),
        { },
        { }
    ) }

}
