/*
 * Names the report-issue layout resources by their own resource names, one field per layout. Each
 * value is taken from the app's R class, and the private constructor blocks instances.
 */
package reportissue;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int fragment_cleanliness_select_damage = R.layout.fragment_cleanliness_select_damage;
    public static final int fragment_enter_desc = R.layout.fragment_enter_desc;
    public static final int fragment_report_issue_new = R.layout.fragment_report_issue_new;
    public static final int fragment_report_issue_new_container = R.layout.fragment_report_issue_new_container;
    public static final int fragment_reporting_guide = R.layout.fragment_reporting_guide;
    public static final int fragment_select_damage_drive = R.layout.fragment_select_damage_drive;
    public static final int fragment_select_damage_exterior = R.layout.fragment_select_damage_exterior;
    public static final int fragment_view_reported_issue = R.layout.fragment_view_reported_issue;
    /**
     * The only item layout here; the other eight are fragment layouts.
     */
    public static final int item_issue_new = R.layout.item_issue_new;

    private LayoutIds() {
    }
}
