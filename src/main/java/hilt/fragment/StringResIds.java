package hilt.fragment;

import sg.bravetor.booking.R;

/**
 * Three final style ids (the tab text appearances and the dialog style), each assigned exactly
 * once in the static block.
 */
public abstract class StringResIds {
  static {
    primaryResId=R.style.TextAppearance_Primary;
    secondaryResId=R.style.TextAppearance_Secondary;
    dialogResId=R.style.DialogStyle;
  }

  public static final int primaryResId;

  public static final int secondaryResId;

  public static final int dialogResId;
}
