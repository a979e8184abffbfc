/*
 * Declares navigation by action id, fragment show or hide, and back-stack popping.
 */
package analytics2;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {

  void navigateTo(int actionId);
  void replaceWith(int actionId);
  void showFragment(Fragment fragment);
  void hideFragment(Fragment fragment);
  void popBackStack();


}
