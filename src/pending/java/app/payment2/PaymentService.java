package app.payment2;

import coroutines.Continuation;

import sg.bravetor.data.model.request.account.payment.CardUpdateRequest;
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload;

/**
 * Each call takes the caller's Continuation last and returns Object, so a result may come back
 * through the continuation rather than as the return value.
 */
public interface PaymentService {
  Object addPaymentMethod(final AddPaymentMethodPayload payload, final Continuation continuation);

  Object deletePaymentMethod(final String id, final Continuation continuation);

  Object fetchDefaultPaymentMethod(final Continuation continuation);

  /**
   * page and pageSize are passed through unchanged.
   */
  Object fetchPaymentCards(final int page, final int pageSize, final Continuation continuation);

  Object fetchPaymentHistory(final int page, final int pageSize, final String status,
      final Continuation continuation);

  Object fetchPaymentMethods(final Continuation continuation);

  /**
   * The card is named by both an identifier and an int type, the same pair setDefaultPaymentMethod
   * takes.
   */
  Object removePaymentMethod(final String cardIdentifier, final int type,
      final Continuation continuation);

  Object setDefaultPaymentMethod(final String cardIdentifier, final int type,
      final Continuation continuation);

  Object updateCard(final CardUpdateRequest request, final Continuation continuation);
}
