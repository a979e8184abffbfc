package app.remote.api;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload;

public interface PaymentApi {

   Object addPaymentMethod(AddPaymentMethodPayload payload, Continuation $completion);

   /**
    * Uses a String id, while updatePaymentMethod uses an int paymentId.
    */
   Object deletePaymentMethod(String id, Continuation $completion);

   Object updatePaymentMethod(int paymentId, int status, String billingId, Continuation $completion);

   Object getPaymentMethods(Continuation $completion);

   Object getDefaultPayment(Continuation $completion);

   Object applyCredit(String code, int bookingId, Continuation $completion);

   /**
    * Three int ids in a row; their order must match the declaration.
    */
   Object processPayment(int paymentId, int methodId, int paymentType, String creditCardCvc, Continuation $completion);

   /**
    * amount is passed as a String, not a number.
    */
   Object refundPayment(String amount, int transactionId, Continuation $completion);
}
