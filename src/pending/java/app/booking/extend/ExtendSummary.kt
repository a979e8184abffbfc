package app.booking.extend

import app.common.StringProvider
import app.pricing.formatDiscount
import app.pricing.formatPercent
import app.pricing.toMultiDayDiscountUi
import app.pricing.toPriceBreakdownUi
import app.receipt.ExtendConfirmUiModel
import app.receipt.PreviewExtendPriceGroup
import app.receipt.PromoCodeDiscountUiModel
import sg.bravetor.domain.models.booking.BookingPreviewExtend

/**
 * Maps the extend preview to the confirm UI model. Null amounts become 0.0, null strings become
 * "", and missing day breakdowns become an empty list. A missing promo code still yields a
 * PromoCodeDiscountUiModel, holding those defaults and the given discountName.
 */
fun BookingPreviewExtend.toExtendSummary(
    stringProvider: StringProvider,
    discountName: String
): ExtendConfirmUiModel = ExtendConfirmUiModel(
    PreviewExtendPriceGroup(
        total = extendTotal ?: 0.0,
        insuranceType = (insurancePercent ?: 0.0).formatDiscount(stringProvider),
        insuranceDescription = (insurancePercent ?: 0.0).formatPercent(stringProvider),
        insuranceAmount = insuranceTotal ?: 0.0,
        priceBreakdown = dayPriceBreakdowns?.map { it.toPriceBreakdownUi(stringProvider) }
            ?: listOf(),
        multiDay = multiDayDiscount.toMultiDayDiscountUi(),
        promoCode = PromoCodeDiscountUiModel(
            discountName = discountName,
            discountedType = promoCodeDiscount?.discountType ?: "",
            discountedValue = promoCodeDiscount?.discountedValue ?: 0.0,
            capAmount = promoCodeDiscount?.capAmount ?: 0.0,
            originalValue = promoCodeDiscount?.originalDiscountValue ?: 0.0,
            discountApplicableType = promoCodeDiscount?.discountApplicableType ?: ""
        )
    )
)
