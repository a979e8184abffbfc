package dialog

/**
 * Where the payment-method screen is opened from: the account's list of methods, or a booking or
 * outstanding fee that needs one picked.
 */
enum class PaymentMethodSource {
    LIST_PAYMENT,
    SELECT_PAYMENT
}
