/*
 * Collects the drawables the code reads, each resolving to the drawable of its own name.
 * CLOSE_ICON and DrawableResources.closeIcon both resolve to R.drawable.close_icon, so they hold
 * the same id.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableIds {
    public static final int CHARGING_ILLUSTRATION = R.drawable.charging_illustration;
    public static final int CLOSE_ICON = R.drawable.close_icon;
    public static final int EV_CHARGING_ICON = R.drawable.ev_charging_icon;
    public static final int bg_icon_damaged = R.drawable.bg_icon_damaged;
    public static final int bg_icon_no_damage = R.drawable.bg_icon_no_damage;
    /**
     * The side backgrounds come as a set of three, active, selected and unselected. They sit
     * beside four car views: back, driver side, front and passenger side.
     */
    public static final int bg_radio_selected = R.drawable.bg_radio_selected;
    public static final int bg_side_active = R.drawable.bg_side_active;
    public static final int bg_side_selected = R.drawable.bg_side_selected;
    public static final int bg_side_unselected = R.drawable.bg_side_unselected;
    public static final int ic_car_back = R.drawable.ic_car_back;
    public static final int ic_car_driver_side = R.drawable.ic_car_driver_side;
    public static final int ic_car_front = R.drawable.ic_car_front;
    public static final int ic_car_passenger_side = R.drawable.ic_car_passenger_side;

    private DrawableIds() {
    }
}
