package bioresources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ResourceIds {
    public static final int INTRO_DESTINATION = R.id.intro_destination;
    public static final int SKIP_TUTORIAL_DESTINATION = R.id.skip_tutorial_destination;

    private ResourceIds() {
    }
}
