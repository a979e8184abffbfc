package app.pricing

import app.receipt.MultiDayDiscountUiModel
import sg.bravetor.domain.models.booking.MultiDayDiscount

/**
 * The multi-day discount of a price as the price rows show it; no discount gives null (no row).
 */
object MultiDayDiscountMapper {
    fun mapToUiModel(discount: MultiDayDiscount?): MultiDayDiscountUiModel? = discount?.let {
        MultiDayDiscountUiModel(
            name = it.name ?: "",
            dailyCapDiscountType = it.dailyCapDiscountType ?: "",
            dailyCapDiscountValue = it.dailyCapDiscountValue ?: 0.0,
            dailyCapEffectiveDiscount = it.dailyCapEffectiveDiscount ?: 0.0,
            mileageDiscountType = it.mileageDiscountType,
            mileageDiscountValue = it.mileageDiscountValue,
            mileageEffectiveDiscount = it.mileageEffectiveDiscount
        )
    }
}
