/*
 * Declares a sealed list item type with a single placeholder case.
 */
package transactionlist

sealed class TransactionListItem {
    object Placeholder : TransactionListItem()
}
