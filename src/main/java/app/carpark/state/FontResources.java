package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class FontResources {
    public static final int picker_font = R.font.picker_font;

    private FontResources() {
    }
}
