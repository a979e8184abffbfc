package promo.details

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import h0.D_2
import promo.R

// Label shown inside the FdButton of the promo detail screen
internal val promoButtonContent: @Composable D_2.() -> Unit = {
    Text(
        text = stringResource(R.string.promoDetailLabel),
        style = MaterialTheme.typography.o,
    )
}
