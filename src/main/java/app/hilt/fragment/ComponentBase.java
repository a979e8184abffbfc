/*
 * Sets an EditProfileFragment's progressHelper field to the given LoadingDialog, in the static
 * form that Dagger members injectors call.
 */
package app.hilt.fragment;

import dagger.MembersInjector;

import app.common2.LoadingDialog;

public abstract class ComponentBase implements MembersInjector<EditProfileFragment> {

   public static void injectProgressHelper(EditProfileFragment fragment, LoadingDialog loadingDialog) {
      fragment.progressHelper = loadingDialog;
   }
}
