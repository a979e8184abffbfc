/*
 * Closed set of three variants: a header holding text, an item wrapping one PaymentTransaction,
 * and a dataless singleton footer.
 */
package sg.bravetor.data.model

import sg.bravetor.domain.models.account.payment.PaymentTransaction

sealed class TransactionModel {

    data class Header(val description: String): TransactionModel()

    data class Item(val data: PaymentTransaction): TransactionModel()

    object Footer: TransactionModel()
}
