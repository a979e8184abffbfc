/*
 * Holds one int constant, assigned once in the static block.
 */
package hilt.fragment;

public abstract class ThemeResIds {
  static {
    themeResId=2131755008;
  }

  public static final int themeResId;
}
