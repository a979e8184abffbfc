/*
 * Renders a full-width row with a localized payment-method label on the left and, on the right, a
 * 32 dp icon followed by the supplied payment number. The outer row is a traversal group, so
 * accessibility services read the label, icon and number together before moving on to neighbouring
 * content. Every test tag is built from tagPrefix, so several rows on one screen stay
 * distinguishable in tests.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.imagepager.DialogDefaults
import app.imagepager.R
import androidx.compose.ui.semantics.isTraversalGroup

/**
 * iconRes must be a drawable resource id. tagPrefix defaults to empty, which gives tags such as
 * ".label_price".
 */
@Composable
fun FdRowPaymentMethod(
    paymentNumber: String,
    modifier: Modifier = Modifier,
    iconRes: Int = DialogDefaults.paymentIcon,
    tagPrefix: String = "",
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                isTraversalGroup = true
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the same title tag name as the price-breakdown rows, so tests can find this label
        // the same way.
        Text(
            modifier = Modifier.testTag("$tagPrefix.label_price_breakdown_title"),
            text = stringResource(R.string.label_payment_method),
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, with no content description, so screen readers announce only
            // the two texts.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .testTag("$tagPrefix.icon_payment_method"),
            )
            Text(
                modifier = Modifier.testTag("$tagPrefix.label_price"),
                text = paymentNumber,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
