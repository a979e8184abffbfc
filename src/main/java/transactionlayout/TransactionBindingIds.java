/*
 * Exposes four transaction layout ids from R as constants that carry the same names as the layout
 * resources. The private constructor keeps this holder from being instantiated.
 */
package transactionlayout;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class TransactionBindingIds {
    public static final int fragment_transaction_detail = R.layout.fragment_transaction_detail;
    public static final int fragment_transaction_list = R.layout.fragment_transaction_list;
    public static final int item_transaction_header = R.layout.item_transaction_header;
    public static final int item_transaction_history = R.layout.item_transaction_history;

    private TransactionBindingIds() {
    }
}
