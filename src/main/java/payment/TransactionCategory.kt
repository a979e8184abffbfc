package payment

/** Category of a payment transaction, as the backend names it in transactionCategory. */
enum class TransactionCategory(val value: String) {
    CHARGE("Charge"),
    CANCELLED("Cancelled"),
    FULLREFUNDED("FullRefunded"),
    PARTIALREFUNDED("PartialRefunded"),
}
