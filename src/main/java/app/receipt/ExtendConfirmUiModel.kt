/*
 * Holds the price details for an extension confirmation view in one PreviewExtendPriceGroup field.
 * Its default fills every amount with zero, every text with an empty string and the breakdown with
 * an empty list, so ExtendConfirmUiModel() can be created with no arguments.
 */
package app.receipt

/**
 * The default sets both discount fields to zero-valued objects rather than null, although
 * PreviewExtendPriceGroup accepts null for them.
 */
data class ExtendConfirmUiModel(
    val extensionPriceGroup: PreviewExtendPriceGroup =
        PreviewExtendPriceGroup(
            totalPaidAmount = 0.0,
            insuranceType = "",
            insuranceDescription = "",
            insuranceAmount = 0.0,
            priceBreakDown = emptyList(),
            multiDayDiscountExtension =
                MultiDayDiscountUiModel(
                    name = "",
                    dailyCapDiscountType = "",
                    dailyCapDiscountValue = 0.0,
                    dailyCapEffectiveDiscount = 0.0,
                    mileageDiscountType = "",
                    mileageDiscountValue = 0.0,
                    mileageEffectiveDiscount = 0.0,
                ),
            promoCodeDiscount =
                PromoCodeDiscountUiModel(
                    discountName = "",
                    discountType = "",
                    discountedValue = 0.0,
                    discountCapAmount = 0.0,
                    originalDiscountValue = 0.0,
                    discountApplicableType = "",
                    discountLabel = "",
                    discountTrailingIcon = 0,
                ),
        ),
)
