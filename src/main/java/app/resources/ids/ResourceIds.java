package app.resources.ids;

/**
 * Generated resource id.
 */
public abstract class ResourceIds {
    /**
     * This is a compile-time constant: dependent classes inline it and must be recompiled after a
     * change.
     */
    public static final int RESOURCE_ID = 2131166158;

    public static final int W = sg.bravetor.booking.R.string.settings_communications;
    public static final int a0 = sg.bravetor.booking.R.string.settings_app_settings;
    public static final int X = sg.bravetor.booking.R.string.delete_account;
}
