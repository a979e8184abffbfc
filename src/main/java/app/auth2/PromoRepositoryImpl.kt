/*
 * Implements PromoApi by passing each call to the injected PromoRemote; getJalbeTo forwards its
 * refresh flag to the promo-code wallet fetch, and redeemPromoCode maps to addPromoCode.
 */
package app.auth2

import app.promo.PromoRemote
import app.remote.api.PromoApi
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload

class PromoRepositoryImpl(private val remote: PromoRemote) : PromoApi {
    override suspend fun getJalbeTo(refresh: Boolean) = remote.getPromoCodeWallet(refresh)

    override suspend fun checkPromoCode(payload: PromoCheckPayload) =
        remote.checkPromoCode(payload)

    override suspend fun redeemPromoCode(code: String) =
        remote.addPromoCode(code)

    override suspend fun getPromoCodeDetails(promoId: Int) =
        remote.getPromoCodeDetails(promoId)

}
