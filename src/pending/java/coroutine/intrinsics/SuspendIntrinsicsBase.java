/*
 * Package-private layer whose getSuspendedMarker returns the COROUTINE_SUSPENDED enum constant.
 */
package coroutine.intrinsics;

abstract class SuspendIntrinsicsBase extends IntrinsicsCore {
  public SuspendIntrinsicsBase() {
    super();
  }

  public static Object getSuspendedMarker() {
    return SuspendState.COROUTINE_SUSPENDED;
  }
}
