package app.promoattribute

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.designsystem.promo.PromoAttribute
import javax.inject.Inject
import sg.bravetor.booking.R

/**
 * Builds the look of the promo wallet rows from the current theme's colours and the row art.
 */
class PromoAttributeCreator @Inject constructor() {

    @Composable
    fun create(): PromoAttribute = PromoAttribute(
        promoRowBackgroundColor = MaterialTheme.colorScheme.onSurface,
        promoRowBackgroundImage = R.drawable.promo_row_background,
        promoRowBackgroundShadow = R.drawable.promo_row_shadow,
        promoCodeStatusBgColor = MaterialTheme.colorScheme.secondaryContainer,
        promoCodeBoxBgColor = MaterialTheme.colorScheme.primary,
        promoCodeExpiryIcon = R.drawable.ic_promo,
        promoCodeBoxTextColor = MaterialTheme.colorScheme.onPrimary,
        statusTextColor = MaterialTheme.colorScheme.onSecondaryContainer,
    )
}
