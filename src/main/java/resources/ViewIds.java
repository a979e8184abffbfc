package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int contentScroll = R.id.contentScroll;
    public static final int eighthIcon = R.id.eighthIcon;
    public static final int eighthText = R.id.eighthText;
    public static final int eleventhText = R.id.eleventhText;
    public static final int fifteenthText = R.id.fifteenthText;
    public static final int fifthIcon = R.id.fifthIcon;
    public static final int fifthText = R.id.fifthText;
    public static final int firstContainer = R.id.firstContainer;
    public static final int firstIcon = R.id.firstIcon;
    public static final int firstLayout = R.id.firstLayout;
    public static final int firstText = R.id.firstText;
    public static final int fourteenthText = R.id.fourteenthText;
    public static final int fourthIcon = R.id.fourthIcon;
    public static final int fourthText = R.id.fourthText;
    public static final int iconImage = R.id.iconImage;
    public static final int itemContainer = R.id.itemContainer;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemLabel = R.id.itemLabel;
    public static final int ninthText = R.id.ninthText;
    public static final int optionCheckBox = R.id.optionCheckBox;
    public static final int secondContainer = R.id.secondContainer;
    public static final int secondIcon = R.id.secondIcon;
    public static final int secondLayout = R.id.secondLayout;
    public static final int secondText = R.id.secondText;
    public static final int seventhIcon = R.id.seventhIcon;
    public static final int seventhText = R.id.seventhText;
    public static final int sixteenthText = R.id.sixteenthText;
    public static final int sixthIcon = R.id.sixthIcon;
    public static final int sixthText = R.id.sixthText;
    public static final int tenthText = R.id.tenthText;
    public static final int thirdIcon = R.id.thirdIcon;
    public static final int thirdText = R.id.thirdText;
    public static final int thirteenthText = R.id.thirteenthText;
    public static final int twelfthText = R.id.twelfthText;

    private ViewIds() {
    }
}
