package anim;

import sg.bravetor.booking.R;

/** Animation ids of the bio failure screen's opening transition, under the names the code reads. */
public final class TransitionAnim {
    public static final int enterAnim = R.anim.inflate;
    public static final int exitAnim = R.anim.fading_away;

    private TransitionAnim() {
    }
}
