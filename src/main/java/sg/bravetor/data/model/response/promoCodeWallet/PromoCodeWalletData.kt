/*
 * Holds one promo code wallet entry that kotlinx.serialization decodes, with two properties
 * renamed from their JSON keys.
 */
package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * discountValue and numTimesUsed are non-null with no defaults, so every payload must supply them;
 * the last five fields fall back to false or zero when absent.
 */
@Serializable
data class PromoCodeWalletData(
    val id: String?,
    val title: String?,
    val code: String?,
    val expiry: String?,
    val discountApplicableType: String?,
    val discountType: String?,
    val discountValue: Int,
    val numTimesUsed: Int,
    val minSpendRequired: Double?,
    val status: String?,
    @SerialName("newUserOnly") val isForNewUSer: Boolean? = false,
    val discountCapDollarValue: Double? = 0.0,
    val maxNumUses: Int? = 0,
    val remainingUse: Int? = 0,
    @SerialName("unlimited") val isUnlimited: Boolean? = false
)
