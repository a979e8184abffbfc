/*
 * Holds view ids as int constants under the names the code reads; each field is the R.id value of
 * the same name. If a view's id is renamed in a layout, the matching line here stops compiling
 * until it is renamed too. The class only holds constants and can't be instantiated.
 */
package app;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ViewIds {
    /**
     * These values are resource ids assigned when the app is built, so they may differ between
     * builds; they are fit for view lookups, not for saving.
     */
    public static final int bottom_divider = R.id.bottom_divider;
    /**
     * compose_view and schedule_compose_view are separate ids, so looking up one never finds the
     * view that carries the other.
     */
    public static final int compose_view = R.id.compose_view;
    public static final int confirm_button = R.id.confirm_button;
    public static final int date_time_picker = R.id.date_time_picker;
    public static final int day_picker = R.id.day_picker;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_title = R.id.dialog_title;
    public static final int fifth_row = R.id.fifth_row;
    public static final int first_divider = R.id.first_divider;
    public static final int first_layout = R.id.first_layout;
    public static final int first_row = R.id.first_row;
    public static final int first_section = R.id.first_section;
    public static final int footer_layout = R.id.footer_layout;
    public static final int fourth_layout = R.id.fourth_layout;
    public static final int fourth_row = R.id.fourth_row;
    public static final int header_layout = R.id.header_layout;
    public static final int horizontal_scroll = R.id.horizontal_scroll;
    public static final int hour_picker = R.id.hour_picker;
    public static final int image_view = R.id.image_view;
    /**
     * label1 to label7 are seven independent constants; nothing here groups them, so code that
     * handles them together has to list each one.
     */
    public static final int label1 = R.id.label1;
    public static final int label2 = R.id.label2;
    public static final int label3 = R.id.label3;
    public static final int label4 = R.id.label4;
    public static final int label5 = R.id.label5;
    public static final int label6 = R.id.label6;
    public static final int label7 = R.id.label7;
    /**
     * day_picker, hour_picker and minute_picker each name their own view, distinct from
     * date_time_picker, so each has to be looked up on its own.
     */
    public static final int minute_picker = R.id.minute_picker;
    public static final int negative_button = R.id.negative_button;
    public static final int positive_button = R.id.positive_button;
    public static final int root_layout = R.id.root_layout;
    public static final int schedule_compose_view = R.id.schedule_compose_view;
    public static final int schedule_divider = R.id.schedule_divider;
    public static final int scroll_view = R.id.scroll_view;
    public static final int second_divider = R.id.second_divider;
    public static final int second_row = R.id.second_row;
    public static final int second_section = R.id.second_section;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int third_divider = R.id.third_divider;
    public static final int third_layout = R.id.third_layout;
    public static final int third_row = R.id.third_row;
    public static final int third_section = R.id.third_section;
    public static final int title_text = R.id.title_text;
    public static final int top_divider = R.id.top_divider;
    public static final int vertical_scroll = R.id.vertical_scroll;

    /**
     * The constructor is private and never called, so only the static fields are used.
     */
    private ViewIds() {
    }
}
