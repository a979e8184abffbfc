package ui;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ViewIds {
    public static final int animation_view = R.id.animation_view;

    private ViewIds() {
    }
}
