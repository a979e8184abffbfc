package theme;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorResources {
    public static final int liveChatLink = R.color.liveChatLink;

    private ColorResources() {
    }
}
