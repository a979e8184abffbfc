package bioresources;

import sg.bravetor.booking.R;

/** Animation ids of the bio session's opening transition, under the names the code reads. */
public final class TransitionNames {
    public static final int sharedElement = R.anim.inflate;
    public static final int sharedElementName = R.anim.fading_away;

    private TransitionNames() {
    }
}
