package app.promo

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail

/**
 * The promo-code wallet endpoints, mapped to domain models (PromoCodeWalletRepositoryImpl over
 * network.api.PromoCodeApi).
 */
interface PromoRemote {

    suspend fun getPromoCodeWallet(includeExpired: Boolean): Either<DataException, List<PromoCode>>

    suspend fun checkPromoCode(promoCheckPayload: PromoCheckPayload): Either<DataException, Unit>

    suspend fun addPromoCode(promoCode: String): Either<DataException, NewPromoCodeModel>

    suspend fun getPromoCodeDetails(id: Int): Either<DataException, PromoCodeDetail>
}
