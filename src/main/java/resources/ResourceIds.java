/*
 * Names the view and navigation ids the code reads, each field resolving to the id of its own
 * name. An id is shared by every layout that declares it, so a lookup such as findViewById only
 * finds the view inside the root it is given. The class shares its simple name with
 * res.ResourceIds.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ResourceIds {
    /**
     * Going by their names, the two navigation actions both lead from the bio camera loading
     * screen, one to the camera failure screen and one to the general failure screen.
     */
    public static final int actionBioCameraLoadingFragmentToBioCameraFailureFragment = R.id.actionBioCameraLoadingFragmentToBioCameraFailureFragment;
    public static final int actionBioCameraLoadingFragmentToBioFailureFragment = R.id.actionBioCameraLoadingFragmentToBioFailureFragment;
    public static final int actionButton = R.id.actionButton;
    public static final int agreeButton = R.id.agreeButton;
    public static final int agreeDivider = R.id.agreeDivider;
    public static final int appBar = R.id.appBar;
    public static final int barrier = R.id.barrier;
    public static final int bodyText = R.id.bodyText;
    public static final int cardView = R.id.cardView;
    public static final int container = R.id.container;
    public static final int contentHtml = R.id.contentHtml;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentScroll = R.id.contentScroll;
    public static final int dateText = R.id.dateText;
    public static final int divider = R.id.divider;
    /**
     * Numbered siblings run to different lengths: captions go from first to fifth, images from
     * first to fourth, and buttons, labels and tags are first and second only.
     */
    public static final int fifthCaption = R.id.fifthCaption;
    public static final int firstButton = R.id.firstButton;
    public static final int firstCaption = R.id.firstCaption;
    public static final int firstImage = R.id.firstImage;
    public static final int firstLabel = R.id.firstLabel;
    public static final int firstTag = R.id.firstTag;
    public static final int fourthCaption = R.id.fourthCaption;
    public static final int fourthImage = R.id.fourthImage;
    public static final int frameContainer = R.id.frameContainer;
    public static final int guideline = R.id.guideline;
    public static final int headerTitle = R.id.headerTitle;
    public static final int headline = R.id.headline;
    public static final int htmlBody = R.id.htmlBody;
    public static final int image = R.id.image;
    public static final int innerLayout = R.id.innerLayout;
    public static final int innerSpace = R.id.innerSpace;
    public static final int leftGuideline = R.id.leftGuideline;
    public static final int nestedScrollView = R.id.nestedScrollView;
    public static final int rightSpace = R.id.rightSpace;
    public static final int scrollView = R.id.scrollView;
    public static final int secondButton = R.id.secondButton;
    public static final int secondCaption = R.id.secondCaption;
    public static final int secondImage = R.id.secondImage;
    public static final int secondLabel = R.id.secondLabel;
    public static final int secondTag = R.id.secondTag;
    public static final int space = R.id.space;
    public static final int subtitleText = R.id.subtitleText;
    public static final int thirdCaption = R.id.thirdCaption;
    public static final int thirdImage = R.id.thirdImage;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int topSpace = R.id.topSpace;

    /**
     * Private, so the class holds constants and is never instantiated.
     */
    private ResourceIds() {
    }
}
