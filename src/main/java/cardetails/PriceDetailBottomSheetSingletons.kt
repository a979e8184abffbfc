/*
 * Holds the "Book now" label and two preview lambdas as object fields, so every caller shares one
 * instance. The previews render FdBottomSheetCollapse and PriceDetailScreen with
 * previewPriceDetails.
 */
package cardetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import resources.R

/* Compose Singleton Lambdas: Safe to share statically. */
internal object PriceDetailBottomSheetSingletons {

    /** The "Book now" button label, shared by FdStickyPreviewPrice and PriceDetailScreen. */
    val bookNowLabel: @Composable RowScope.() -> Unit = {
                Text(
                    stringResource(R.string.price_detail_button_text),
                    style = MaterialTheme.typography.titleSmall
                )
            }

    val collapsedPreview: @Composable () -> Unit = {
        FdBottomSheetCollapse(
            previewPriceDetails,
            { }
        )
    }

    /**
     * Both callbacks are empty lambdas, so any action taken in this preview does nothing.
     */
    val screenPreview: @Composable () -> Unit = { PriceDetailScreen(
        previewPriceDetails,
        { },
        { }
    ) }

}
