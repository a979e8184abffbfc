/*
 * Three coroutine states; stateLookup keeps their entries as a Kotlin EnumEntries list.
 */
package coroutine.intrinsics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuspendState {
  COROUTINE_SUSPENDED,
  UNDECIDED,
  RESUMED;

  private static final EnumEntries stateLookup = EnumEntriesKt.enumEntries(values());
}
