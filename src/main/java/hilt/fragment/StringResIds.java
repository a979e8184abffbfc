package hilt.fragment;

/**
 * Three final ids, each assigned exactly once in the static block.
 */
public abstract class StringResIds {
  static {
    primaryResId=2132083440;
    secondaryResId=2132083441;
    dialogResId=2132083782;
  }

  public static final int primaryResId;

  public static final int secondaryResId;

  public static final int dialogResId;
}
