/*
 * Transaction record that DomainModel comparisons treat as one item by transactionNo, and as
 * changed when any constructor field differs.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

import sg.bravetor.domain.models.DomainModel

data class PaymentTransaction(
  val transactionNo: Int,
  val amount: Double,
  val bookingId: Int,
  val paymentMethod: PaymentMethod? = null,
  val bookingNo: String,
  val status: String?,
  val transactionDate: String,
  val rawTransactionDate: String,
  val transactionId: Int?,
  val transactionType: String,
  val transactionCategory: String,
  val isHeader: Boolean = false
) : DomainModel<PaymentTransaction>, Serializable {
  /**
   * Two transactions count as the same item when their transactionNo values match, even if other
   * fields differ.
   */
  override fun areItemsTheSame(item: PaymentTransaction): Boolean {
    return transactionNo == item.transactionNo
  }

  /**
   * Data-class equality compares every constructor field, isHeader included.
   */
  override fun areContentsTheSame(item: PaymentTransaction): Boolean {
    return this == item
  }
}
