package bg;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class TransactionBindingIds {
    public static final int transactionListLayout = R.layout.fragment_transaction_list;

    private TransactionBindingIds() {
    }
}
