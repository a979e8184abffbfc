/*
 * Immutable record of one promo code wallet entry: its code, terms, image, booking window, expiry,
 * discount settings, applicable cars and carparks, remaining uses and status. Dates and several
 * money amounts stay as strings.
 */
package sg.bravetor.domain.models.promoCodeWallet

/**
 * Only validTime, discountCapDollarValue and minSpendRequired may be null; every other property of
 * the eighteen is required.
 */
data class PromoCodeWalletDetail (
    val id: String,
    val title: String,
    val code: String,
    val tnc: String,
    val image: String,
    val validTime: String?,
    val bookingPeriodStartDatetime: String,
    val bookingPeriodEndDatetime: String,
    val expiry: String,
    val discountApplicableType: String,
    val discountType: String,
    val discountValue: Int,
    val discountCapDollarValue: String?,
    val minSpendRequired: String?,
    val promoApplyCars: List<String>,
    val promoApplyCarparks: List<String>,
    val remainingUse: Int,
    val status: String
)
