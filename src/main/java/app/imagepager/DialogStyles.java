package app.imagepager;

import sg.bravetor.booking.R;

/** Dialog style ids under the names the code reads. */
public final class DialogStyles {
    public static final int loadingDialog = R.style.TransparentDialogStyle;

    private DialogStyles() {
    }
}
