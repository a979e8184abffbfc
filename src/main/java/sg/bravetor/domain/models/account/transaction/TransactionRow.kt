/*
 * Models one row of a transaction list, which is either a header carrying a string or an entry
 * carrying a Transaction, told apart by type.
 */
package sg.bravetor.domain.models.account.transaction

data class TransactionRow(
    var type: RowType,
    var transaction: Transaction?,
    var header: String?
) {
    companion object {
        /**
         * Builds a fixed sample of six rows: two headers, each followed by two entries holding a
         * default Transaction and no header text.
         */
        fun getList(): List<TransactionRow> {
            val list = mutableListOf<TransactionRow>()
            list.add(TransactionRow(RowType.HEADER, null, "10 Oct 2020"))
            list.add(TransactionRow(RowType.TRANSACTION, Transaction(), null))
            list.add(TransactionRow(RowType.TRANSACTION, Transaction(), null))
            list.add(TransactionRow(RowType.HEADER, null, "10 Oct 2020"))
            list.add(TransactionRow(RowType.TRANSACTION, Transaction(), null))
            list.add(TransactionRow(RowType.TRANSACTION, Transaction(), null))
            return list
        }
    }
}
