package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableIds {
    public static final int ic_bio_ready = R.drawable.ic_bio_ready;
    public static final int successIcon = R.drawable.success_icon;

    private DrawableIds() {
    }
}
