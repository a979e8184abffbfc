package onboarding;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class OnboardingIds {
    public static final int FRAGMENT_ONBOARDING_CONTAINER_NEW = R.layout.fragment_onboarding_container_new;

    private OnboardingIds() {
    }
}
