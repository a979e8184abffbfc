/*
 * Describes the promo code details payload decoded with kotlinx.serialization, split into one
 * top-level class and three nested classes for carpark, vehicle make/model and payment method
 * restrictions. Every property is nullable and has a default, so a key absent from the JSON
 * decodes to the default.
 */
package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.Serializable

/**
 * Callers still need null checks because an explicit JSON null stays null.
 */
@Serializable
data class GetPromoCodeDetailsResponse(
    val activeTo: String? = "",
    val bookingEligibleFrom: String? = "",
    val bookingEligibleTo: String? = "",
    val code: String? = "",
    val discountApplicableType: String? = "",
    val discountCapForPercentage: Int? = 0,
    val discountType: String? = "",
    val discountValue: Int? = 0,
    val id: Int? = 0,
    val image: String? = "",
    val maxUsesPerUser: Int? = 0,
    val minSpendRequired: Int? = 0,
    val promoApplyCarparkIds: List<PromoApplyCarparkIdData?>? = listOf(),
    val promoApplyDays: List<Int?>? = listOf(),
    val promoApplyForNewSignupOnly: Boolean? = false,
    val promoApplyFromTime: String? = "",
    val promoApplyMakeModelIds: List<PromoApplyMakeModelIdData?>? = listOf(),
    val promoApplyPaymentMethods: PromoApplyPaymentMethodsData? = null,
    val promoApplyToTime: String? = "",
    val status: String? = "",
    val title: String? = "",
    val tnc: String? = "",
    val unlimitedBookingLimit: Boolean? = false,
    val userRemainingUses: Int? = 0
) {
    /**
     * Each entry of promoApplyCarparkIds.
     */
    @Serializable
    data class PromoApplyCarparkIdData(
        val address: String? = "",
        val id: Int? = 0,
        val name: String? = ""
    )

    /**
     * Each entry of promoApplyMakeModelIds.
     */
    @Serializable
    data class PromoApplyMakeModelIdData(
        val makeId: Int? = 0,
        val makeName: String? = "",
        val modelId: Int? = 0,
        val modelName: String? = ""
    )

    /**
     * A single object rather than a list, and promoApplyPaymentMethods defaults to null.
     */
    @Serializable
    data class PromoApplyPaymentMethodsData(
        val cardBin: List<String?>? = listOf(),
        val type: List<String?>? = listOf()
    )
}
