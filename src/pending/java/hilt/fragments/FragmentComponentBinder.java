package hilt.fragments;

import app.common2.LoadingDialog;

public abstract class FragmentComponentBinder implements ka.b_2 {

    /**
     * Writes the field directly, so progressHelper must be visible from this package.
     */
    public static void bindComponent(OtpFragment instance, LoadingDialog injectedProgressHelper) {
        instance.progressHelper = injectedProgressHelper;
    }
}
