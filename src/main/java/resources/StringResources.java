/*
 * Holds the strings the code reads under the same names as their resources, from the done and
 * live-chat labels to the two refuel checks and the personal-details review title.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringResources {
    public static final int doneLabel = R.string.doneLabel;
    public static final int fdButtonLabel = R.string.fdButtonLabel;
    public static final int findOutMoreText = R.string.findOutMoreText;
    /**
     * genericLiveChat is a separate resource from StringIds.GENERIC_LIVECHAT.
     */
    public static final int genericLiveChat = R.string.genericLiveChat;
    public static final int liveChatText = R.string.liveChatText;
    public static final int manualText = R.string.manualText;
    public static final int petrolLabel = R.string.petrolLabel;
    public static final int refuelCheck1 = R.string.refuelCheck1;
    public static final int refuelCheck2 = R.string.refuelCheck2;
    public static final int reviewPersonalDetailsTitle = R.string.reviewPersonalDetailsTitle;

    private StringResources() {
    }
}
