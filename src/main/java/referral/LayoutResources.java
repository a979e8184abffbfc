package referral;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutResources {
    public static final int fragment_referral_signed_up = R.layout.fragment_referral_signed_up;
    public static final int item_referral_signeup = R.layout.item_referral_signeup;

    private LayoutResources() {
    }
}
