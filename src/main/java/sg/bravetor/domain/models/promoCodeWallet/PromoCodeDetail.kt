/*
 * Holds the details of one promo code in the wallet as plain values. These include its code,
 * discount settings, usage limits, eligibility windows and the carparks, vehicles and payment
 * methods it applies to. The three nested types describe those restrictions, and the parent keeps
 * them as a list, a list and a single object.
 */
package sg.bravetor.domain.models.promoCodeWallet

/**
 * Every property is nullable but defaults to an empty string, zero, false or an empty list, so a
 * no-argument instance is valid. Readers must still handle null if one is passed explicitly.
 */
data class PromoCodeDetail(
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
    val promoApplyCarparkIds: List<PromoApplyCarparkId>? = emptyList(),
    val promoApplyDays: List<Int>? = emptyList(),
    val promoApplyForNewSignupOnly: Boolean? = false,
    val promoApplyFromTime: String? = "",
    val promoApplyMakeModelIds: List<PromoApplyMakeModelId>? = emptyList(),
    val promoApplyPaymentMethods: PromoApplyPaymentMethods? = PromoApplyPaymentMethods(),
    val promoApplyToTime: String? = "",
    val status: String? = "",
    val title: String? = "",
    val tnc: String? = "",
    val unlimitedBookingLimit: Boolean? = false,
    val userRemainingUses: Int? = 0
) {
    /**
     * One carpark entry, identified by id and carrying its name and address.
     */
    data class PromoApplyCarparkId(
        val address: String? = "",
        val id: Int? = 0,
        val name: String? = ""
    )

    /**
     * Pairs a vehicle make id and model id with their display names.
     */
    data class PromoApplyMakeModelId(
        val makeId: Int? = 0,
        val makeName: String? = "",
        val modelId: Int? = 0,
        val modelName: String? = ""
    )

    /**
     * Both lists default to empty rather than null.
     */
    data class PromoApplyPaymentMethods(
        val cardBin: List<String>? = emptyList(),
        val type: List<String>? = emptyList()
    )
}
