package dialog;

import android.view.View;

/** The view visibilities under the names the code reads. */
public final class Visibility {
    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;

    private Visibility() {
    }
}
