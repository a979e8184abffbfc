/*
 * Names the layout resources of the newer report-issue screens. Several ids appear under two
 * names: one matches the resource and one is a shorter alias. Each value comes from the app's R
 * class, and the private constructor blocks instances.
 */
package reportissue.ui2;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int buttonRow = R.layout.button_row;
    /**
     * chipScreen is the only field pointing to the cleanliness damage layout.
     */
    public static final int chipScreen = R.layout.fragment_cleanliness_select_damage;
    /**
     * detail and fragment_reporting_guide hold the same id, so either name gives the same layout.
     */
    public static final int detail = R.layout.fragment_reporting_guide;
    public static final int fragment_reporting_guide = R.layout.fragment_reporting_guide;
    /**
     * Other pairs share one id the same way: filter and fragment_select_damage_drive, formScreen
     * and fragmentEnterDesc, home_list and fragmentReportIssueNewContainer, and main_tabs and
     * fragment_report_issue_new.
     */
    public static final int filter = R.layout.fragment_select_damage_drive;
    public static final int formScreen = R.layout.fragment_enter_desc;
    public static final int fragmentEnterDesc = R.layout.fragment_enter_desc;
    public static final int fragmentReportIssueNewContainer = R.layout.fragment_report_issue_new_container;
    public static final int fragmentSideReport = R.layout.fragment_side_report;
    public static final int fragment_report_issue_new = R.layout.fragment_report_issue_new;
    public static final int fragment_select_damage_drive = R.layout.fragment_select_damage_drive;
    public static final int fragment_vehicle_trip_report = R.layout.fragment_vehicle_trip_report;
    public static final int home_list = R.layout.fragment_report_issue_new_container;
    public static final int main_tabs = R.layout.fragment_report_issue_new;
    public static final int settings = R.layout.settings;

    private LayoutIds() {
    }
}
