/*
 * Converts a booking extension preview into the extension confirmation UI model, which wraps one
 * price group. Missing totals, insurance percent and promo fields fall back to 0.0 or empty
 * strings, and missing day breakdowns fall back to an empty list. The shared pricing mappers build
 * the percent text, per-day rows and multi-day discount.
 */
package app.booking.extend

import app.common.StringProvider
import app.pricing.MultiDayDiscountMapper
import app.pricing.PercentFormatter
import app.pricing.PriceBreakdownMapper
import app.receipt.ExtendConfirmUiModel
import app.receipt.PreviewExtendPriceGroup
import app.receipt.PromoCodeDiscountUiModel
import sg.bravetor.domain.models.booking.BookingPreviewExtend

/**
 * discountName comes from the caller, not the preview. A promo model is built even when
 * promoCodeDiscount is null, and then holds only zeros and empty strings.
 */
fun BookingPreviewExtend.toExtendSummary(
    stringProvider: StringProvider,
    discountName: String
): ExtendConfirmUiModel = ExtendConfirmUiModel(
    PreviewExtendPriceGroup(
        totalPaidAmount = extendTotal ?: 0.0,
        insuranceType = PercentFormatter.formatDiscount(insurancePercent ?: 0.0, stringProvider),
        insuranceDescription = PercentFormatter.formatPercent(insurancePercent ?: 0.0, stringProvider),
        insuranceAmount = insuranceTotal ?: 0.0,
        priceBreakDown = dayPriceBreakdowns?.map { PriceBreakdownMapper.toPriceBreakdownUi(it, stringProvider) }
            ?: listOf(),
        multiDayDiscountExtension = MultiDayDiscountMapper.mapToUiModel(multiDayDiscount),
        promoCodeDiscount = PromoCodeDiscountUiModel(
            discountName = discountName,
            discountType = promoCodeDiscount?.discountType ?: "",
            discountedValue = promoCodeDiscount?.discountedValue ?: 0.0,
            discountCapAmount = promoCodeDiscount?.capAmount ?: 0.0,
            originalDiscountValue = promoCodeDiscount?.originalDiscountValue ?: 0.0,
            discountApplicableType = promoCodeDiscount?.discountApplicableType ?: ""
        )
    )
)
