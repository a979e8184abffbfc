/*
 * Declares the promo-code calls as suspend functions returning Either, with DataException on the
 * Left. A check succeeds with Unit only, redeeming a code string yields the new code's model, and
 * details are looked up by an Int promo id.
 */
package app.remote.api

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail

/**
 * The promo-code wallet (app.auth2.PromoRepositoryImpl over app.promo.PromoRemote).
 */
interface PromoApi {

    suspend fun getJalbeTo(refresh: Boolean): Either<DataException, List<PromoCode>>

    suspend fun checkPromoCode(payload: PromoCheckPayload): Either<DataException, Unit>

    suspend fun redeemPromoCode(code: String): Either<DataException, NewPromoCodeModel>

    suspend fun getPromoCodeDetails(promoId: Int): Either<DataException, PromoCodeDetail>
}
