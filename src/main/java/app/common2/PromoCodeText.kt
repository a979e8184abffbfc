/*
 * Builds the sentence describing a promo code's discount. It picks one of twelve strings by three
 * choices: percent or fixed discount, whether the applicable type mentions mileage, hourly or
 * neither, and whether a cap applies; the code, the discount value and, for capped strings, the
 * cap go in as format arguments.
 */
package app.common2

import android.content.Context
import app.imagepager.R
import sg.bravetor.domain.models.rent.PromoCodeDiscount
import java.util.Locale

fun promoText(context: Context, promoCodeDiscount: PromoCodeDiscount): String {
    // Lower-cased with a fixed locale so the contains checks below give the same result in every
    // device language.
    val discApplicableType = promoCodeDiscount.discountApplicableType?.lowercase(Locale.US)
    val promoCode = promoCodeDiscount.promoCode
    val discValue = promoCodeDiscount.originalDiscountValue?.toFloat()
    // With no cap amount, the original discount value is used as the cap for percent strings, so
    // value 10.0 and no cap give cap 10.0f.
    val cap = promoCodeDiscount.capAmount ?: promoCodeDiscount.originalDiscountValue
    val capAmount = cap?.toFloat()

    // A missing discount type yields an empty string before any other check.
    val discountType = promoCodeDiscount.discountType ?: return ""

    return if (discountType.isNotEmpty() &&
        discountType.lowercase(Locale.US).contains("percent")
    ) {
        when {
            discApplicableType?.contains("mileage") == true -> {
                // A null cap amount is not equal to 0.0, so it also selects the capped string;
                // with value 10.0 and no cap the text gets 10.0 and 10.0. Only an explicit 0.0 cap
                // selects the uncapped text.
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_MILEAGE_WITH_DISCOUNT_CAP, promoCode, discValue, capAmount)
                } else {
                    context.getString(R.string.VALID_MILEAGE_DISCOUNT, promoCode, discValue)
                }
            }
            // Mileage is tested first, so a type containing both words is treated as mileage.
            discApplicableType?.contains("hourly") == true -> {
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_HOURLY_WITH_DISCOUNT_CAP, promoCode, discValue, capAmount)
                } else {
                    context.getString(R.string.VALID_HOURLY_DISCOUNT, promoCode, discValue)
                }
            }
            else -> {
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_WITH_DISCOUNT_CAP, promoCode, discValue, capAmount)
                } else {
                    context.getString(R.string.VALID_WITH_DISCOUNT, promoCode, discValue)
                }
            }
        }
    } else {
        // Here the cap is passed as is, without falling back to the discount value
        when {
            discApplicableType?.contains("mileage") == true -> {
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_MILEAGE_WITH_CAP, promoCode, discValue, promoCodeDiscount.capAmount?.toFloat())
                } else {
                    context.getString(R.string.VALID_MILEAGE, promoCode, discValue)
                }
            }
            discApplicableType?.contains("hourly") == true -> {
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_HOURLY_WITH_CAP, promoCode, discValue, promoCodeDiscount.capAmount?.toFloat())
                } else {
                    context.getString(R.string.VALID_HOURLY, promoCode, discValue)
                }
            }
            else -> {
                if (promoCodeDiscount.capAmount != 0.0) {
                    context.getString(R.string.VALID_WITH_CAP, promoCode, discValue, promoCodeDiscount.capAmount?.toFloat())
                } else {
                    context.getString(R.string.VALID, promoCode, discValue)
                }
            }
        }
    }
}
