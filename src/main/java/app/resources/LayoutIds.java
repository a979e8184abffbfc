package app.resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int fragment_my_info_web_view = R.layout.fragment_my_info_web_view;
    public static final int fragment_webview = R.layout.fragment_webview;

    private LayoutIds() {
    }
}
