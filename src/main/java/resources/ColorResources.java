/*
 * Holds the color resources the code reads, each resolving to the color of its own name. LINK is
 * R.color.link, a different resource from link_color in ColorIds.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorResources {
    public static final int LINK = R.color.link;
    public static final int SURFACE = R.color.surface;
    public static final int TEXT_MUTED = R.color.text_muted;
    public static final int defaultColor = R.color.defaultColor;
    public static final int dieselColor = R.color.dieselColor;
    public static final int highlightColor = R.color.highlightColor;
    public static final int petrolColor = R.color.petrolColor;
    public static final int plateColor = R.color.plateColor;

    private ColorResources() {
    }
}
