/*
 * Gives the account screens' layout resources constant names; each field copies one R.layout id,
 * and the private constructor keeps the holder from being instantiated.
 */
package account;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class AccountLayoutIds {
    public static final int ABOUT_APP = R.layout.fragment_about_app;
    public static final int ACCOUNT = R.layout.fragment_account;
    public static final int PRIVACY_POLICY = R.layout.fragment_privacy_policy;
    public static final int TERMS_AND_CONDITION = R.layout.fragment_terms_and_condition;

    private AccountLayoutIds() {
    }
}
