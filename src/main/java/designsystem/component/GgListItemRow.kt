package designsystem.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * List Item Row
 * @param titleRes The summary text
 * @param iconRes The icon
 * @param onClick The click event when user taps on the list item.
 * @param modifier The modifier to apply
 */
@Composable
fun GgListItemRow(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before clickable so the ripple draws over it. Clickable comes before
    // padding so the padded 24dp area is also tappable.
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.surface
            )
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.bodyLarge
        )
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
        )
    }
}
