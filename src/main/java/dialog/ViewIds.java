/*
 * Gives view ids names in code; each constant holds its R.id value. An R.id value names an id, not
 * a view, so one constant can match views in several layouts. A findViewById with it returns the
 * view from whichever hierarchy it runs on, or null if that hierarchy has no view with the id.
 */
package dialog;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ViewIds {
    /**
     * Each field here is a plain int copy of the matching R.id field.
     */
    public static final int avatarImage = R.id.avatarImage;
    public static final int bodyText = R.id.bodyText;
    public static final int clearNameIcon = R.id.clearNameIcon;
    public static final int clearPhoneIcon = R.id.clearPhoneIcon;
    public static final int closeIcon = R.id.closeIcon;
    public static final int contentContainer = R.id.contentContainer;
    public static final int countText = R.id.countText;
    public static final int descriptionText = R.id.descriptionText;
    public static final int divider = R.id.divider;
    public static final int emailInput = R.id.emailInput;
    public static final int emptyContainer = R.id.emptyContainer;
    public static final int footerText = R.id.footerText;
    public static final int helperText = R.id.helperText;
    public static final int labelText = R.id.labelText;
    public static final int linkText = R.id.linkText;
    public static final int loadingAnimation = R.id.loadingAnimation;
    public static final int messageInput = R.id.messageInput;
    public static final int nameInput = R.id.nameInput;
    public static final int overlay = R.id.overlay;
    public static final int progressLayout = R.id.progressLayout;
    public static final int retryButton = R.id.retryButton;
    public static final int scrollView = R.id.scrollView;
    public static final int subtitleText = R.id.subtitleText;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int titleText = R.id.titleText;
    public static final int warningText = R.id.warningText;

    /**
     * The private constructor keeps the class a plain holder of static ids.
     */
    private ViewIds() {
    }
}
