/*
 * Maps the layout names the code reads to layout resources. The upper-case fields, articleDetail,
 * buttonFrame, cardCoordinator, constraintHtml and linearHtml keep their layout's name in another
 * case. The others point elsewhere, such as checkItem at fragment_ixrerex_verification and
 * lottieComposeView at fragment_booking_list. It shares its simple name with res.LayoutIds, so the
 * import picks the set.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int FRAGMENT_END_CHARGING = R.layout.fragment_end_charging;
    public static final int FRAGMENT_EV_CHARGING = R.layout.fragment_ev_charging;
    public static final int articleDetail = R.layout.article_detail;
    public static final int buttonFrame = R.layout.button_frame;
    public static final int cardCoordinator = R.layout.card_coordinator;
    public static final int checkItem = R.layout.fragment_ixrerex_verification;
    public static final int constraintHtml = R.layout.constraint_html;
    public static final int formScreen = R.layout.fragment_community_rules;
    public static final int ixrerexVerification = R.layout.fragment_ixrerex_id_verify_start;
    public static final int linearHtml = R.layout.linear_html;
    public static final int lottieComposeView = R.layout.fragment_booking_list;
    public static final int screenLottieCompose = R.layout.fragment_past_booking_list;
    public static final int webContent = R.layout.fragment_my_info_web_view;
    public static final int webText = R.layout.fragment_webview;

    /**
     * No instances; constants only.
     */
    private LayoutIds() {
    }
}
