/*
 * Renders the discount section of a receipt as a vertical list: an optional divider, then a
 * promo-code row, a multi-day row and a discount-fee row, each shown only when its amount is
 * positive. DiscountRowUi decides which rows are visible and which multi-day amount to use. The
 * compose* helpers build each row's subtitle by picking a class label and passing it through
 * composeDiscountDescription and formatDiscountNumber. The result is a localized percentage,
 * capped-percentage or fixed-amount string.
 */
package ui.discount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.receipt.MultiDayDiscountUiModel
import app.receipt.PromoCodeDiscountUiModel
import designsystem.component.RowDiscount
import java.text.DecimalFormat

/**
 * Displays discount information including promo code, multi-day, and discount fee.
 */
@Composable
fun DiscountRowUi(
    promo: PromoCodeDiscountUiModel?,
    multiDay: MultiDayDiscountUiModel?,
    modifier: Modifier = Modifier,
    showMileage: Boolean = false,
    discountValue: Double = 0.0,
    testTagPrefix: String = "",
) {
    // Children, including the divider, are spaced 16dp apart.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Determine what discount information to show
        val showMileageDiscount = showMileage && (multiDay?.mileageDiscountValue ?: 0.0) > 0.0
        // The multi-day row appears for a positive daily-cap discount or a shown mileage discount;
        // a null multiDay counts as zero for both.
        val showMultiDayDiscount =
            ((multiDay?.dailyCapEffectiveDiscount ?: 0.0) > 0.0) || showMileageDiscount
        // When the mileage discount is shown, its effective amount replaces the daily cap: daily
        // cap 5.0, mileage effective 3.0 and showMileageDiscount true give 3.0; a null effective
        // amount gives 0.0.
        val multiDayDiscountValue = multiDay?.let {
            if (showMileageDiscount) it.mileageEffectiveDiscount ?: 0.0 else
                it.dailyCapEffectiveDiscount ?: 0.0
        } ?: 0.0
        val showDiscountFee = discountValue > 0
        // The divider appears only for a positive promo, daily-cap or fee amount, or a shown
        // mileage discount.
        val showAnyDiscount =
            (promo?.discountedValue ?: 0.0) > 0.0 ||
                (multiDay?.dailyCapEffectiveDiscount ?: 0.0) > 0.0 || showMileageDiscount || showDiscountFee
        // Divider between sections (only if needed)
        if (showAnyDiscount) {
            Divider()
        }

        // Promo Code Discount
        if (promo != null && promo.discountedValue > 0.0) {
            RowDiscount(
                discountTitle = promo.discountName,
                discount = promo.discountedValue,
                subtitle = composePromoDiscountDescription(promo),
                testTagPrefix = testTagPrefix,
            )
        }

        // Multi-Day Discount Row
        if (showMultiDayDiscount && multiDay != null) {
            RowDiscount(
                discountTitle = multiDay.name,
                discount = multiDayDiscountValue,
                subtitle = getMultiDayDiscountSubtitle(showMileageDiscount, multiDay),
                testTagPrefix = testTagPrefix,
            )
        }

        // Discount Fee Row
        if (showDiscountFee) {
            // The fee row has no subtitle and takes its title from resources.
            RowDiscount(
                discountTitle = stringResource(R.string.discount_fee_title),
                discount = discountValue,
                testTagPrefix = testTagPrefix,
            )
        }
    }
}

/**
 * Gets the subtitle for multi-day discount, using the mileage description when the mileage discount is shown
 */
@Composable
private fun getMultiDayDiscountSubtitle(showMileage: Boolean, multiDay: MultiDayDiscountUiModel): String {
    return when {
        showMileage == true -> composeMileageMultiDayDiscountDescription(multiDay)
        else -> composeMultiDayDiscountDescription(multiDay)
    }
}

@Composable
private fun composePromoDiscountDescription(promo: PromoCodeDiscountUiModel): String {
    // An unrecognized applicable type leaves the class label empty, so the description carries
    // only the amount text.
    val classString = when (promo.discountApplicableType) {
        "HourlyChargeAmount" -> stringResource(R.string.hourly_charge_label)
        "FinalChargeAmount" -> stringResource(R.string.final_charge_label)
        "MileageChargeAmount" -> stringResource(R.string.mileage_charge_label)
        else -> ""
    }
    // The subtitle describes the configured rate through originalDiscountValue, while the row
    // amount uses discountedValue.
    return composeDiscountDescription(
        discountType = promo.discountType,
        discountCap = promo.discountCapAmount,
        classString = classString,
        discountValue = promo.originalDiscountValue,
    )
}

@Composable
private fun composeMultiDayDiscountDescription(multiDay: MultiDayDiscountUiModel): String {
    // A zero cap means the capped-percentage branch is never taken here, and the class label is
    // always the hourly one.
    return composeDiscountDescription(
        discountType = multiDay.dailyCapDiscountType,
        discountCap = 0.0,
        classString = stringResource(R.string.hourly_charge_label),
        discountValue = multiDay.dailyCapDiscountValue,
    )
}

@Composable
private fun composeMileageMultiDayDiscountDescription(multiDay: MultiDayDiscountUiModel): String {
    // A null mileage type becomes empty and so falls to the fixed-amount branch; a null value
    // formats as 0.
    return composeDiscountDescription(
        discountType = multiDay.mileageDiscountType ?: "",
        discountCap = 0.0,
        classString = stringResource(R.string.mileage_charge_label),
        discountValue = multiDay.mileageDiscountValue ?: 0.0,
    )
}

@Composable
private fun composeDiscountDescription(
    discountType: String,
    discountCap: Double,
    classString: String = "",
    discountValue: Double = 0.0
): String {
    val formattedDiscount = formatDiscountNumber(discountValue)
    val formattedDiscountCap = formatDiscountNumber(discountCap)
    return when {
        // The type check ignores case. Example: type "Percentage", value 15 and cap 20 join the
        // percentage text for 15, the class label and the cap text for 20 with single spaces.
        discountType.lowercase() == "percentage" && discountCap > 0 -> {
            val discountValueString = stringResource(
                R.string.discount_percentage_format,
                formattedDiscount
            )
            val discountCapValue = stringResource(R.string.discount_cap_format, formattedDiscountCap)
            "$discountValueString $classString $discountCapValue"
        }

        // A percentage with a cap of zero or less omits the cap text.
        discountType.lowercase() == "percentage" -> {
            val discountValueString = stringResource(R.string.discount_percentage_format, formattedDiscount)
            "$discountValueString $classString"
        }

        else -> {
            // Every other type, including an empty one, is shown as a fixed amount.
            val discountValueString = stringResource(R.string.discount_amount_format, formattedDiscount)
            "$discountValueString $classString"
        }
    }
}

private fun formatDiscountNumber(amount: Double): String {
    // The pattern keeps at most two fraction digits and drops trailing zeros, with no grouping:
    // 10.0 gives "10", 3.456 gives "3.46", 1234.5 gives "1234.5"; the decimal separator follows
    // the default locale.
    val decimalFormat = DecimalFormat("##.##")
    return decimalFormat.format(amount)
}
