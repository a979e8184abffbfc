/*
 * Dagger members injector for OtpFragment. Its static helper writes a LoadingDialog into the
 * fragment's progressHelper field.
 */
package hilt.fragments;

import app.common2.LoadingDialog;
import dagger.MembersInjector;

public abstract class FragmentComponentBinder implements MembersInjector<OtpFragment> {

    public static void bindComponent(OtpFragment instance, LoadingDialog injectedProgressHelper) {
        instance.progressHelper = injectedProgressHelper;
    }
}
