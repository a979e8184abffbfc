/*
 * Two values, ACTIVE and PAST, with ordinals 0 and 1.
 */
package hilt.fragment;

public enum TabType {
  ACTIVE,
  PAST;
}
