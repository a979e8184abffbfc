/*
 * Holds one promo code wallet entry as decoded from JSON by kotlinx.serialization, covering its
 * code, terms, booking window, applicable days, cars and carparks, discount rules and remaining
 * uses.
 */
package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties bind to JSON keys of the same name, except newUserOnly and unlimited. The four
 * non-nullable properties have no defaults, so a JSON null in any of them fails decoding.
 */
@Serializable
data class PromoCodeWalletDetailData(
    val id: String?,
    val title: String?,
    val code: String?,
    val tnc: String?,
    val image: String?,
    val bookingPeriodStartDatetime: String?,
    val bookingPeriodEndDatetime: String?,
    val promoApplyDays: List<String>,
    val promoApplyFromTime: String?,
    val promoApplyToTime: String?,
    val expiry: String?,
    val discountApplicableType: String?,
    val discountType: String?,
    val discountValue: Int,
    val discountCapDollarValue: Double?,
    val minSpendRequired: Double?,
    val promoApplyCars: List<PromoApplyCarsData>,
    val promoApplyCarparks: List<PromoApplyCarparksData>,
    val remainingUse: Int?,
    val status: String?,
    @SerialName("newUserOnly")
    val isForNewUSer: Boolean?,
    val maxNumUses: Int?,
    @SerialName("unlimited")
    val isUnlimited: Boolean?
)
