/*
 * Converts promo-code wallet data between network responses, domain models and check requests.
 * Each method is a stateless one-shot conversion that copies fields by name. The only default is
 * an expiry of 0 days in the wallet list. In the detail conversion, nested lists are cleaned of
 * null entries, but a missing list stays null rather than becoming empty.
 */
package app.mapper

import javax.inject.Inject
import sg.bravetor.data.model.request.promoCodeWallet.PromoCheckRequest
import sg.bravetor.data.model.response.promoCodeWallet.AddPromoCodeResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeDetailsResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeWalletResponse
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail

/**
 * Promo-code wallet mappings between the network models and the domain models
 * (Ud.PromoCodeWalletRepositoryImpl).
 */
class PromoCodeMapper @Inject constructor() {

    /**
     * One PromoCode per response, in the same order. A missing expireInDays becomes 0, so such a
     * code looks like one expiring today. Every other field passes through, nulls included.
     */
    fun toPromoCodeList(list: List<GetPromoCodeWalletResponse>): List<PromoCode> = list.map {
        PromoCode(
            activeTo = it.activeTo,
            code = it.code,
            discountApplicableType = it.discountApplicableType,
            discountType = it.discountType,
            discountValue = it.discountValue,
            expireInDays = it.expireInDays ?: 0,
            id = it.id,
            minSpendRequired = it.minSpendRequired,
            numTimesUsed = it.numTimesUsed,
            remainingPromoCodeCount = it.remainingPromoCodeCount,
            status = it.status,
            title = it.title,
        )
    }

    /**
     * A straight field-for-field copy of the payload; no field is checked or defaulted.
     */
    fun toPromoCheckRequest(payload: PromoCheckPayload) = PromoCheckRequest(
        paymentMethod = payload.paymentMethod,
        paymentMethodId = payload.paymentMethodId,
        promoCode = payload.promoCode,
        scheduledEnd = payload.scheduledEnd,
        scheduledStart = payload.scheduledStart,
        vehicleId = payload.vehicleId,
    )

    /**
     * Copies the added code's fields unchanged; nulls from the response stay null in the model.
     */
    fun toNewPromoCodeModel(response: AddPromoCodeResponse) = NewPromoCodeModel(
        activeTo = response.activeTo,
        code = response.code,
        discountApplicableType = response.discountApplicableType,
        discountCapForPercentage = response.discountCapForPercentage,
        discountType = response.discountType,
        discountValue = response.discountValue,
        id = response.id,
        maxUsesPerUser = response.maxUsesPerUser,
        promoApplyForNewSignupOnly = response.promoApplyForNewSignupOnly,
        unlimitedBookingLimit = response.unlimitedBookingLimit,
        userRemainingUses = response.userRemainingUses,
    )

    /**
     * For each nested list, a null list stays null and null entries are dropped. For example, a
     * day list of [MON, null] becomes [MON], and a missing day list stays null.
     */
    fun toPromoCodeDetail(response: GetPromoCodeDetailsResponse) = PromoCodeDetail(
        activeTo = response.activeTo,
        bookingEligibleFrom = response.bookingEligibleFrom,
        bookingEligibleTo = response.bookingEligibleTo,
        code = response.code,
        discountApplicableType = response.discountApplicableType,
        discountCapForPercentage = response.discountCapForPercentage,
        discountType = response.discountType,
        discountValue = response.discountValue,
        id = response.id,
        image = response.image,
        maxUsesPerUser = response.maxUsesPerUser,
        minSpendRequired = response.minSpendRequired,
        promoApplyCarparkIds = response.promoApplyCarparkIds?.filterNotNull()
            ?.map { PromoCodeDetail.PromoApplyCarparkId(it.address, it.id, it.name) },
        promoApplyDays = response.promoApplyDays?.filterNotNull(),
        promoApplyForNewSignupOnly = response.promoApplyForNewSignupOnly,
        promoApplyFromTime = response.promoApplyFromTime,
        promoApplyMakeModelIds = response.promoApplyMakeModelIds?.filterNotNull()
            ?.map { PromoCodeDetail.PromoApplyMakeModelId(it.makeId, it.makeName, it.modelId, it.modelName) },
        promoApplyPaymentMethods = response.promoApplyPaymentMethods?.let {
            // The payment-method block is built only when the response has one. Its card-BIN and
            // type lists are each filtered the same way.
            PromoCodeDetail.PromoApplyPaymentMethods(it.cardBin?.filterNotNull(), it.type?.filterNotNull())
        },
        promoApplyToTime = response.promoApplyToTime,
        status = response.status,
        title = response.title,
        tnc = response.tnc,
        unlimitedBookingLimit = response.unlimitedBookingLimit,
        userRemainingUses = response.userRemainingUses,
    )
}
