package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int buttonGroup = R.layout.button_group;
    public static final int button_panel = R.layout.button_panel;
    public static final int charge_detail = R.layout.charge_detail;
    public static final int composeCard = R.layout.compose_card;
    public static final int compose_container = R.layout.compose_container;
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int detail = R.layout.detail;
    public static final int detail_view = R.layout.detail_view;
    public static final int dialog = R.layout.dialog;
    public static final int header = R.layout.header;
    public static final int loading = R.layout.loading;
    public static final int loading_view = R.layout.loading_view;
    public static final int main = R.layout.main;
    public static final int paymentSheet = R.layout.payment_sheet;
    public static final int qr_scanner = R.layout.qr_scanner;
    public static final int searchBar = R.layout.search_bar;
    public static final int web_content = R.layout.web_content;

    private LayoutIds() {
    }
}
