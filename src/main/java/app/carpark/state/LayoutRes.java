/*
 * Re-exposes layout ids as constants that code reads in place of R. Several names are aliases that
 * resolve to the same layout as another field, so changing that layout changes every alias at
 * once.
 */
package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutRes {
    public static final int ITEM_MARKER = R.layout.item_marker;
    public static final int ITEM_SELECTED_MARKER = R.layout.item_selected_marker;
    public static final int bottom_sheet_choose_rental_start_date = R.layout.bottom_sheet_choose_rental_start_date;
    public static final int bottom_sheet_filter = R.layout.bottom_sheet_filter;
    public static final int bottom_sheet_rent_duration = R.layout.bottom_sheet_rent_duration;
    /**
     * Same id as bottom_sheet_choose_rental_start_date, so both names inflate one layout.
     */
    public static final int dateTimeDialog = R.layout.bottom_sheet_choose_rental_start_date;
    /**
     * Same id as fragment_rent.
     */
    public static final int detail = R.layout.fragment_rent;
    /**
     * Same id as item_car.
     */
    public static final int detailLayout = R.layout.item_car;
    public static final int fragment_location_search = R.layout.fragment_location_search;
    public static final int fragment_rent = R.layout.fragment_rent;
    public static final int fragment_search = R.layout.fragment_search;
    public static final int item_car = R.layout.item_car;
    public static final int item_car_horizontal = R.layout.item_car_horizontal;
    public static final int item_my_saved_locations_dark = R.layout.item_my_saved_locations_dark;
    public static final int item_rent_location = R.layout.item_rent_location;
    public static final int listDialog = R.layout.list_dialog;
    public static final int list_item_filter = R.layout.list_item_filter;
    public static final int load_state_location = R.layout.load_state_location;
    /**
     * Same id as fragment_search.
     */
    public static final int pageLayout = R.layout.fragment_search;
    /**
     * Same id as fragment_location_search.
     */
    public static final int search = R.layout.fragment_location_search;
    /**
     * Same id as bottom_sheet_rent_duration.
     */
    public static final int wheelPickerDialog = R.layout.bottom_sheet_rent_duration;

    private LayoutRes() {
    }
}
