/*
 * Holds a multi-day discount with a required daily-cap part and a mileage part whose three fields
 * may be null.
 */
package app.receipt

data class MultiDayDiscountUiModel(
    val name: String,
    val dailyCapDiscountType: String,
    val dailyCapDiscountValue: Double,
    val dailyCapEffectiveDiscount: Double,
    val mileageDiscountType: String?,
    val mileageDiscountValue: Double?,
    val mileageEffectiveDiscount: Double?,
)
