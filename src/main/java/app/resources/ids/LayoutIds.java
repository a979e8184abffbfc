/*
 * Holds two plain integer constants and an alias for the booking module's settings layout resource
 * id.
 */
package app.resources.ids;

/**
 * Generated integer resource values.
 */
public abstract class LayoutIds {
    public static final int ZERO_ID = 0;

    public static final int THREE_ID = 3;

    public static final int settings = sg.bravetor.booking.R.layout.fragment_settings;
}
