package app.remote.api;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload;

public interface PromoApi {

   Object getPromoCodes(boolean activeOnly, Continuation $completion);

   Object checkPromoCode(PromoCheckPayload payload, Continuation $completion);

   /**
    * Keyed by vehicleId, not by a promo id.
    */
   Object removePromoCode(String vehicleId, Continuation $completion);

   Object getPromoDetail(int promoId, Continuation $completion);
}
