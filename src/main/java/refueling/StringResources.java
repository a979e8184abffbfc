package refueling;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringResources {
    public static final int instructionWatchVideo = R.string.instructionWatchVideo;
    public static final int instructionWhereToFind = R.string.instructionWhereToFind;

    private StringResources() {
    }
}
