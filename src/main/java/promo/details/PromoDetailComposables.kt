package promo.details

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import promo.R

// Label shown inside the FdButton of the promo detail screen
internal val promoButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.promoDetailLabel),
        style = MaterialTheme.typography.labelLarge,
    )
}
